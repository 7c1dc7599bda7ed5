/*
 * Json builder block that turns on lenient parsing and ignoring of unknown keys, so error bodies
 * with extra fields still decode into MetaResponse.
 */
package app.api;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.jvm.internal.Lambda;

public final class JsonConfigurator
    extends Lambda
    implements Function1
{
    public static final JsonConfigurator INSTANCE = new JsonConfigurator();

    public JsonConfigurator() {
        super(1);
    }

    @Override
    public Object invoke(Object i) {
        JsonBuilder $this$Json = (JsonBuilder)i;
        $this$Json.setLenient(true);
        $this$Json.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }
}
