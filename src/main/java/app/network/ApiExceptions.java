/*
 * One abstract IOException base that carries the server's MetaResponse and takes its message as
 * the exception message. There is one final subclass per failure class, so callers tell them apart
 * by type in catch clauses or instanceof checks.
 */
package app.network;

import com.zalvavo.bellahealth.model.remote.MetaResponse;

import java.io.IOException;

/**
 * The typed failures the API response interceptor throws for non-success statuses; each carries
 * the server's meta block. They are IOExceptions so OkHttp and Retrofit hand them to the caller's
 * failure path.
 */
public abstract class ApiExceptions
    extends IOException
{
    public final MetaResponse meta;

    public ApiExceptions(MetaResponse meta) {
        // meta must not be null, because its message is read before the field is set.
        super(meta.getMessage());
        this.meta = meta;
    }

    /**
     * Returns the same object as the public meta field.
     */
    public final MetaResponse getMeta() {
        return meta;
    }

    public static final class AccountLockedException
        extends ApiExceptions
    {
        public AccountLockedException(MetaResponse meta) {
            super(meta);
        }
    }

    public static final class UnauthorizedException
        extends ApiExceptions
    {
        public UnauthorizedException(MetaResponse meta) {
            super(meta);
        }
    }

    public static final class UnprocessableEntityException
        extends ApiExceptions
    {
        public UnprocessableEntityException(MetaResponse meta) {
            super(meta);
        }
    }

    /**
     * A separate type from the unauthorized, locked and unprocessable failures, so catching it
     * does not catch those.
     */
    public static final class ClientErrorException
        extends ApiExceptions
    {
        public ClientErrorException(MetaResponse meta) {
            super(meta);
        }
    }

    public static final class ServerErrorException
        extends ApiExceptions
    {
        public ServerErrorException(MetaResponse meta) {
            super(meta);
        }
    }
}
