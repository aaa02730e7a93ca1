package com.vivo.mobilead.parser;

/**
 * Stand-in for vivo's ad SDK: where an ad came from.
 */
public class ParserField {
    public static class MediaSource {
        public static final int VIVO = 1;
    }
}
