/*
 * Wraps one token string; equality is null-safe and the hash comes from a one-element array.
 */
package firebase.core;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

/**
 * 令牌结果
 */
public class TokenHolder {

    public String token;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(getClass().getSimpleName()).append('{');
        // A null token prints as "TokenHolder{token=null}".
        stringBuilder.append("token").append('=').append(token).append("}");
        return stringBuilder.toString();
    }

    public TokenHolder(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TokenHolder)) {
            return false;
        }
        TokenHolder that = (TokenHolder) o;
        return Objects.equal(token,that.token);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 31 plus the token's hash, or exactly 31 for a null token, which
        // stays consistent with equals.
        return Arrays.hashCode(new String[]{token});
    }
}
