// Stand-in for the Chainway SDK's IHF15693: the ISO 15693 HF tag reader API.
package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.HF15693RequestEntity;

public interface IHF15693 {
    HF15693RequestEntity request15693();

    byte[] read(HF15693RequestEntity entity, int blockNumber);

    boolean write(HF15693RequestEntity entity, int blockNumber, byte[] wbuf);

    boolean writeAFI(HF15693RequestEntity entity, byte afi);

    boolean writeDsfid(HF15693RequestEntity entity, byte dsfid);

    boolean lockAFI();

    boolean lockDsfid();
}
