package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK: its constants.
 */
public class VivoConstants {

    public enum JumpType {
        FORUM
    }
}
