package backend;

/** Puts tables of the tests' server back to their rows in data.json (other tests add to them). */
public class Seed {

    public static void restore(Store store, String... tables) {
        Store seed = Store.load();
        for (String table : tables) {
            store.table(table).clear();
            store.table(table).addAll(seed.table(table));
        }
    }
}
