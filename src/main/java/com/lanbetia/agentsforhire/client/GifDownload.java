package com.lanbetia.agentsforhire.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Fetches a GIF from a pasted link.
 *
 *  A direct picture address is downloaded as it is. A page address is
 *  turned into the picture address it offers, through its og:image tag or,
 *  failing that, the first GIF address on it. */
public final class GifDownload {

    private static final Logger LOG = LogManager.getLogger("agentsforhire");

    /** The largest download accepted. */
    private static final int MAX_BYTES = 16 * 1024 * 1024;

    private static final int CONNECT_MS = 10_000;
    private static final int READ_MS = 20_000;

    /** Sent as the User-Agent, so the request looks like a browser's. */
    private static final String AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
                    + "(KHTML, like Gecko) Chrome/126.0 Safari/537.36";

    /** og:image is the picture a page offers to anything previewing it. */
    private static final Pattern OG_IMAGE = Pattern.compile(
            "<meta[^>]+(?:property|name)=[\"']og:image[\"'][^>]+content=[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    /** Fallback when there is no og:image: the first thing that looks like a
     *  GIF address. */
    private static final Pattern ANY_GIF = Pattern.compile(
            "https?://[^\"'\\s<>]+\\.gif", Pattern.CASE_INSENSITIVE);

    private GifDownload() {}

    public static boolean isUrl(String name) {
        String lower = name.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Downloads {@code url} into {@code into}. This can take seconds, so it
     *  is called from a background thread. Never throws.
     *
     *  Returns null on success, otherwise a short reason it failed. */
    public static synchronized String fetch(String url, File into) {
        reason = null;
        byte[] bytes = get(url, 0, 0);
        if (bytes == null) {
            return reason == null ? "could not fetch it" : reason;
        }
        try {
            File part = new File(into.getPath() + ".part");
            try (FileOutputStream out = new FileOutputStream(part)) {
                out.write(bytes);
            }
            // write to .part then rename, so a file cut off halfway is never
            // taken for the GIF.
            if (into.exists()) {
                into.delete();
            }
            if (part.renameTo(into)) {
                return null;
            }
            part.delete();
            return "could not save it";
        } catch (IOException e) {
            LOG.warn("Could not save {}", url, e);
            return "could not save it";
        }
    }

    /** The reason the current {@link #get} failed. Only set on a path that
     *  returns null, and only read after that null. {@link #fetch} is
     *  synchronized, so two fetches never share it. */
    private static String reason;

    private static byte[] get(String url, int depth, int hops) {
        if (depth > 1) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            String protocol = target.getProtocol().toLowerCase();
            if (!protocol.equals("http") && !protocol.equals("https")) {
                // file: and the like would read from the local disk.
                LOG.warn("Only http and https addresses, not {}", protocol);
                reason = "that is not a web address";
                return null;
            }
            String problem = hostProblem(target.getHost());
            if (problem != null) {
                LOG.warn("Not fetching from {}: {}", target.getHost(), problem);
                reason = problem;
                return null;
            }
            connection = (HttpURLConnection) target.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(CONNECT_MS);
            connection.setReadTimeout(READ_MS);
            connection.setRequestProperty("User-Agent", AGENT);
            connection.setRequestProperty("Accept",
                    "image/gif,image/*;q=0.8,*/*;q=0.5");

            int code = connection.getResponseCode();
            // Redirects are followed here, not by the connection, so where each one leads passes
            // hostProblem too. As the connection did: up to 20, and only to the same protocol.
            String location = connection.getHeaderField("Location");
            URL next = location == null ? null : new URL(target, location);
            if (code / 100 == 3 && next != null && hops < 20
                    && next.getProtocol().equalsIgnoreCase(protocol)) {
                return get(next.toString(), depth, hops + 1);
            }
            if (code != 200) {
                LOG.warn("{} answered {}", url, code);
                if (code == 403 || code == 401 || code == 503) {
                    reason = "that page is protected. Right click the GIF and "
                            + "choose Copy image address, then paste that";
                } else if (code == 404) {
                    reason = "there is nothing at that link any more";
                } else {
                    reason = "the site answered " + code;
                }
                return null;
            }
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                bytes = readCapped(in);
            }
            if (bytes == null) {
                LOG.warn("{} is bigger than the {} byte limit", url, MAX_BYTES);
                reason = "that GIF is too big";
                return null;
            }

            if (bytes.length > 4
                    && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
                return bytes;
            }
            // Not a GIF, so most likely a page showing one: look for the
            // picture on it and follow that, once.
            String inner = findPicture(new String(bytes, StandardCharsets.UTF_8), target);
            if (inner == null) {
                LOG.warn("{} is not a GIF and has no GIF on it", url);
                reason = "that is not a GIF. Right click the picture and "
                        + "choose Copy image address, then paste that";
                return null;
            }
            LOG.info("That is a page, not a picture. Following {}", inner);
            return get(inner, depth + 1, 0);
        } catch (IOException | RuntimeException e) {
            LOG.warn("Could not fetch {}: {}", url, e.toString());
            if (reason == null) {
                reason = e instanceof UnknownHostException
                        ? "no internet, or that site does not exist"
                        : "could not reach that site";
            }
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String findPicture(String html, URL base) {
        Matcher ogImage = OG_IMAGE.matcher(html);
        if (ogImage.find()) {
            String src = ogImage.group(1).replace("&amp;", "&");
            if (src.toLowerCase().startsWith("http")) {
                return src;
            }
            try {
                return new URL(base, src).toString();
            } catch (IOException ignored) {
                // fall through and try anything that looks like a GIF
            }
        }
        Matcher any = ANY_GIF.matcher(html);
        return any.find() ? any.group().replace("&amp;", "&") : null;
    }

    /** Reads a whole stream, or returns null once it grows past
     *  {@link #MAX_BYTES}, whatever the server claimed its length was. */
    private static byte[] readCapped(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(64 * 1024);
        byte[] chunk = new byte[16 * 1024];
        int read;
        while ((read = in.read(chunk)) > 0) {
            if (out.size() + read > MAX_BYTES) {
                return null;
            }
            out.write(chunk, 0, read);
        }
        return out.toByteArray();
    }

    /** Refuses hosts that resolve to this machine or the local network, so a
     *  pasted link cannot be used to reach servers behind the firewall. */
    private static String hostProblem(String host) {
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (Exception e) {
            return "no internet, or that site does not exist";
        }
        boolean blocked = address.isLoopbackAddress()
                || address.isAnyLocalAddress()
                || address.isLinkLocalAddress()
                || address.isSiteLocalAddress()
                || address.isMulticastAddress();
        return blocked ? "that address is on your own network" : null;
    }
}
