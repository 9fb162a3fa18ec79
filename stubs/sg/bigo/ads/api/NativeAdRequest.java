// Stand-in for the Bigo Ads service, not the real SDK: only the members that the adapters call.
package sg.bigo.ads.api;

public class NativeAdRequest {
    final String slotId;
    final int age;

    NativeAdRequest(String slotId, int age) {
        this.slotId = slotId;
        this.age = age;
    }

    public static class Builder extends c_2<Builder, NativeAdRequest> {
        @Override
        public NativeAdRequest build() {
            return new NativeAdRequest(slotId, age);
        }
    }
}
