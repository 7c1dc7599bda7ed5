/*
 * Base for events applied to a State: a labelled event (kind 0) prints its label, while one built
 * without a label (kind 1) falls back to Object's default toString.
 */
package ng;


import app.callbacks2.State;

public abstract class Event
{
    public final int kind;
    public String label;
    
    public Event()
    {
        this.kind = 1;
        return;
    }
    
    public String toString()
    {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 0: {
                return this.label;
            }
        }
    }
    
    public Event(final String label) {
        this.kind = 0;
        this.label = label;
    }
    
    public abstract void apply(final State p0);
}
