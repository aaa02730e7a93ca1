package com.zeus.core.impl.base.net;

/**
 * The text body of a server response, or the failure code and message.
 */
public interface RequestCallback extends Callback<String> {
}
