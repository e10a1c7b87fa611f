package io.selrerix.android.core2.dns;

import io.selrerix.android.core2.dns.record.DnsAnswer;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the selrerix push service's DNS client (not served): answers from the system
 * resolver instead of asking the given name server, which is never contacted. A name that does
 * not resolve gives no answers.
 */
public class DnsLookup {

    public static List<DnsAnswer> lookup(String host, String server) {
        List<DnsAnswer> answers = new ArrayList<DnsAnswer>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                answers.add(new DnsAnswer(address.getHostAddress()));
            }
        } catch (Exception e) {
            // no answers
        }
        return answers;
    }
}
