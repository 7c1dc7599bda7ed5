/*
 * Socket request whose request name comes from the subclass's getName, which getRequestName
 * forwards to.
 */
package protocol;

/**
 * A socket request that names itself through getName().
 */
public abstract class AbstractRequest<T, REQUEST extends AbstractRequest> extends SocketRequest<T, REQUEST> {

    public AbstractRequest(String url) {
        super(url);
    }

    public abstract String getName();

    @Override
    public String getRequestName() {
        return getName();
    }
}
