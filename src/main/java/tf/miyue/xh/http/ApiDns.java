/*
 * Resolves host names for the HTTP client by passing each lookup straight to the platform
 * resolver, unchanged.
 */
package tf.miyue.xh.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * The client's name lookup: the system's.
 */
public class ApiDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
