// Stand-in for the Bigo Ads service, not the real SDK: only the members that the adapters call.
package sg.bigo.ads.api;

/**
 * The base of the request builders.
 */
public abstract class c_2<B extends c_2<B, R>, R> {
    String slotId;
    int age;

    @SuppressWarnings("unchecked")
    public B withSlotId(String slotId) {
        this.slotId = slotId;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B withAge(int age) {
        this.age = age;
        return (B) this;
    }

    public abstract R build();
}
