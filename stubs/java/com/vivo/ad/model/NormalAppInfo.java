package com.vivo.ad.model;

/**
 * Stand-in for vivo's ad SDK: the app an app ad offers; the stand-in's ads offer none.
 */
public class NormalAppInfo {
}
