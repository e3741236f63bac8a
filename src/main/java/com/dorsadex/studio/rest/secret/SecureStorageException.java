/*
 * Unchecked failure for secure storage, carrying a message or a wrapped cause.
 */
package com.dorsadex.studio.rest.secret;

class SecureStorageException extends RuntimeException {
    SecureStorageException(String message) {
        super(message);
    }

    SecureStorageException(Throwable e) {
        super(e);
    }
}
