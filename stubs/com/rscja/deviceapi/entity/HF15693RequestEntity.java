// Stand-in for the Chainway SDK's HF15693RequestEntity: an inventoried ISO 15693 tag (+TagType, Builder).
package com.rscja.deviceapi.entity;

public class HF15693RequestEntity {
    public enum TagType {
        UNKNOWN, STLRIS64K, TI2048, ICODE2, EM4033
    }

    private TagType type = TagType.UNKNOWN;
    private byte[] uid;
    private byte afi;
    private byte dsfid;

    private HF15693RequestEntity() {
    }

    public TagType getType() {
        return type;
    }

    public byte[] getUid() {
        return uid;
    }

    public byte getAfi() {
        return afi;
    }

    public byte getDsfid() {
        return dsfid;
    }

    public static class Builder {
        private final HF15693RequestEntity entity = new HF15693RequestEntity();

        public Builder() {
        }

        public Builder setTagType(TagType type) {
            entity.type = type;
            return this;
        }

        public Builder setUid(byte[] uid) {
            entity.uid = uid;
            return this;
        }

        public Builder setAfi(byte afi) {
            entity.afi = afi;
            return this;
        }

        public Builder setDsfid(byte dsfid) {
            entity.dsfid = dsfid;
            return this;
        }

        public HF15693RequestEntity build() {
            return entity;
        }
    }
}
