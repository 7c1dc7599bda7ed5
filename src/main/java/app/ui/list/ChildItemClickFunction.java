/*
 * Function2 that forwards a click on a child menu item to the WelcomeMenuAdapter held as its
 * receiver. It passes the child's id and position to that adapter's onGroupClick callback. The
 * super call records arity 2 and the referenced method's name and signature.
 */
package app.ui.list;

import com.zalvavo.bellahealth.model.local.ChildItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ChildItemClickFunction extends FunctionReferenceImpl implements Function2 {

    public ChildItemClickFunction(Object p) {
        super(2, p, WelcomeMenuAdapter.class, "itemClickListenerOfWelcomeMenuChild", "itemClickListenerOfWelcomeMenuChild(Lcom/zalvavo/bellahealth/model/local/ChildItem;I)V", 0);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 must be a non-null ChildItem and p2 a Number; any other types fail these casts.
        ChildItem childItem = (ChildItem) p1;
        int position = ((Number) p2).intValue();
        Intrinsics.checkNotNullParameter(childItem, "p0");
        ((WelcomeMenuAdapter) receiver).onGroupClick.invoke(childItem.getId(), (int) Integer.valueOf(position));
        return Unit.INSTANCE;
    }
}
