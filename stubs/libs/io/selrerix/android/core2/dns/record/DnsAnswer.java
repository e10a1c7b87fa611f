package io.selrerix.android.core2.dns.record;

/**
 * Stand-in for the selrerix push service's DNS answer record (not served): one address.
 */
public class DnsAnswer {
    private final String address;

    public DnsAnswer(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return address;
    }
}
