/*
 * A protobuf-lite message that holds an int version as field 1 and a nested Params message as
 * field 2. The static setters write fields in place on a given instance. The getters read those
 * fields, and getParams falls back to Params's default instance when the field is unset. The
 * protobuf runtime creates instances, builders and the parser through dynamicMethod. Parsing and
 * building rely on DEFAULT_INSTANCE, which the static block creates and registers when the class
 * loads.
 */
package config;

import java.util.Objects;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

public final class VersionedConfig extends com.google.protobuf.GeneratedMessageLite<VersionedConfig, VersionedConfig.Builder> implements MessageLiteOrBuilder {

    public static final int VERSION_FIELD_NUMBER = 1;

    private int version_;

    /**
     * Writes the field directly on the instance passed in, so the caller must pass an instance it
     * owns rather than the shared default instance.
     */
    public static void setVersion(VersionedConfig instance, int value) {
        instance.version_ = value;
    }

    public static final int PARAMS_FIELD_NUMBER = 2;

    private Params params_;

    public static void setParams(VersionedConfig instance, Params value) {
        // Null is rejected with NullPointerException, so params_ stays null only while it has
        // never been set; getParams depends on that for its fallback.
        Objects.requireNonNull(value);

        instance.params_ = value;
    }

    public Params getParams() {
        Params params = this.params_;
        // For a fresh instance params_ is null, so this returns Params.getDefaultInstance()
        // instead, and callers can chain getters without a null check.
        return params == null ? Params.getDefaultInstance() : params;
    }

    public int getVersion() {
        return version_;
    }

    public static VersionedConfig.Builder newBuilder() {
        // The runtime answers createBuilder through the NEW_BUILDER case below.
        return (VersionedConfig.Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedConfig parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static VersionedConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The runtime passes a MethodToInvoke tag, and each case answers one request; any tag not
     * listed throws UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedConfig();
            case NEW_BUILDER:
                return new VersionedConfig.Builder();
            case BUILD_MESSAGE_INFO: {
                // Field names are looked up reflectively by the runtime
                Object[] objects = new Object[] {
                        "version_",
                        "params_"
                };
                String info = "";
                return new RawMessageInfo(VersionedConfig.DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<VersionedConfig> parser = VersionedConfig.PARSER;
                // This is double-checked locking: the first read skips the lock, and the recheck
                // inside the lock makes racing threads create and publish only one parser.
                if (parser == null) {
                    synchronized (VersionedConfig.class) {
                        parser = VersionedConfig.PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(VersionedConfig.DEFAULT_INSTANCE);
                            VersionedConfig.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // The getter case returns 1, meaning initialized, and the setter case ignores its
                // arguments.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private static final VersionedConfig DEFAULT_INSTANCE;
    static {
        VersionedConfig defaultInstance = new VersionedConfig();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets the runtime look up the default instance by class, and it runs before
        // newBuilder or parseFrom can touch DEFAULT_INSTANCE.
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(VersionedConfig.class, defaultInstance);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<VersionedConfig, VersionedConfig.Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            // The builder is seeded from the default instance, so building without changes gives
            // version 0 and unset params.
            super(VersionedConfig.getDefaultInstance());
        }
    }

    /**
     * This field starts null and is filled lazily in GET_PARSER; volatile makes the unlocked read
     * there see a fully constructed parser.
     */
    private static volatile Parser<VersionedConfig> PARSER;
}
