// Stand-in for the handheld's UHF reader module (a device): the tags in the reader's field. Runs and tests put tags
// here; the Chainway and handheld (alps) reader stand-ins inventory, read and write them.
package device.uhf;

import java.util.ArrayList;
import java.util.List;

public final class TagField {
    /** One tag: its memory banks as hex, and what the reader measures of it. */
    public static final class Tag {
        public String epc;
        public String tid;
        public String user = "";
        public String reserved = "0000000000000000";
        public int rssi = -55;
        public int ant = 1;

        public Tag(String epc, String tid) {
            this.epc = epc;
            this.tid = tid;
        }
    }

    private static final List<Tag> tags = new ArrayList<>();

    private TagField() {
    }

    public static synchronized Tag add(Tag tag) {
        tags.add(tag);
        return tag;
    }

    public static synchronized void clear() {
        tags.clear();
    }

    /** A snapshot of the tags in the field. */
    public static synchronized List<Tag> tags() {
        return new ArrayList<>(tags);
    }

    /** The tag whose EPC or TID is the given hex, or null. */
    public static synchronized Tag find(String hex) {
        for (Tag tag : tags) {
            if (tag.epc.equalsIgnoreCase(hex) || tag.tid.equalsIgnoreCase(hex)) {
                return tag;
            }
        }
        return null;
    }
}
