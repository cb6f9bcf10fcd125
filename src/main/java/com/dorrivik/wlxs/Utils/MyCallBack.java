package com.dorrivik.wlxs.Utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dorrivik.wlxs.Adapter.PostArticleImgAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag to reorder the picked photos of a post: an image moves over the others in the grid, never
 * onto or past the add tile, which stays last. The listener hears when a drag starts and ends, and
 * whether the image is held below the grid.
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    private PostArticleImgAdapter adapter;
    private ArrayList<String> images;
    private ArrayList<String> originImages;
    private DragListener dragListener;

    public MyCallBack(PostArticleImgAdapter adapter, ArrayList<String> images, ArrayList<String> originImages) {
        this.adapter = adapter;
        this.images = images;
        this.originImages = originImages;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() == images.size() - 1) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (to == images.size() - 1) {
            return false;
        }
        Collections.swap(images, from, to);
        if (originImages != images) {
            Collections.swap(originImages, from, to);
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
    }

    @Override
    public void onChildDraw(android.graphics.Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (dragListener != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragListener.deleteState(viewHolder.itemView.getBottom() + dY > recyclerView.getHeight());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragListener != null) {
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    public interface DragListener {
        /** The dragged image is (or is no longer) held below the grid. */
        void deleteState(boolean delete);

        /** A drag started (true) or ended (false). */
        void dragState(boolean start);

        /** The dragged image was let go. */
        void clearView();
    }
}
