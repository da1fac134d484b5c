package com.zalmedex.vport.common.sign.rlp;

/** Marker interface for RLP types. */
public interface RlpType {}
