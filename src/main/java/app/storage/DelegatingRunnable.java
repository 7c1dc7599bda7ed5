/*
 * Runnable that carries an owner, a payload and a result, and when run passes the payload and
 * result to c on the owner's e field. Both switch branches make the same call, so kind does not
 * change the outcome.
 */
package app.storage;

public final class DelegatingRunnable implements Runnable {
    public final com.google.firebase.storage.e_2 owner;
    public final Object payload;
    public final com.google.firebase.storage.c_2.a_2 result;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                com.google.firebase.storage.e_2 target = this.owner;
                Object obj = this.payload;
                com.google.firebase.storage.c_2.a_2 snapshot = this.result;
                target.e.c(obj, snapshot);
                return;
            }
            default: {
                com.google.firebase.storage.e_2 target = this.owner;
                Object obj = this.payload;
                com.google.firebase.storage.c_2.a_2 snapshot = this.result;
                target.e.c(obj, snapshot);
                return;
            }
        }
    }

    /**
     * Only stores its arguments; nothing happens until run is called.
     */
    public DelegatingRunnable(com.google.firebase.storage.e_2 storageObject, Object context, com.google.firebase.storage.c_2.a_2 result, int i) {
        this.kind = i;
        this.owner = storageObject;
        this.payload = context;
        this.result = result;
    }
}
