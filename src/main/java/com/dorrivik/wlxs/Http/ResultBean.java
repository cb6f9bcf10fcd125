package com.dorrivik.wlxs.Http;

/**
 * The envelope of every reply: result ("0" when done) and resultNote, the text shown to the user.
 */
public class ResultBean {

    private String result;
    private String resultNote;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }
}
