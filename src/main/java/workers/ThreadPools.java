/*
 * A stateless singleton task whose execute does nothing and returns null.
 */
package workers;

import app.database.DbResult;

/**
 * The empty database task: a DbResult built on it only runs its callbacks on the database thread
 * (e.g. a backgroundCallback doing the real work).
 */
public final class ThreadPools implements DbResult.Task<Object> {

    public static final ThreadPools INSTANCE = new ThreadPools();

    @Override
    public Object execute() {
        return null;
    }
}
