package app.database;

public abstract class DataStore {
    public final ConversationStore table;

    /**
     * Every store shares the singleton's helper. The first construction may open the database.
     */
    public DataStore(String tableName) {
        final ConversationStore result = new ConversationStore(DatabaseManager.getInstance().helper);
        this.table = result;
        result.tableName = tableName;
    }
}
