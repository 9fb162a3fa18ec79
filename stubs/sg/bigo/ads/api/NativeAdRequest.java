// Stand-in for the Bigo Ads service, not the real SDK: only the members that the adapters call.
package sg.bigo.ads.api;

public class NativeAdRequest {
    final String slotId;
    final int age;

    NativeAdRequest(String slotId, int age) {
        this.slotId = slotId;
        this.age = age;
    }

    public static class Builder {
        String slotId;
        int age;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAge(int age) {
            this.age = age;
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(slotId, age);
        }
    }
}
