package app.database;

public abstract class DataStore {
    public final ConversationStore table;
    // The same table wrapper, under the name the message and file stores use
    public final ConversationStore conversations;

    /**
     * Every store shares the singleton's helper. The first construction may open the database.
     */
    public DataStore(String tableName) {
        final ConversationStore result = new ConversationStore(DatabaseManager.getInstance().helper);
        this.table = result;
        this.conversations = result;
        result.tableName = tableName;
    }
}
