// Stand-in for the checked exception of the secret vault client, which cannot be had here.
package com.dorsadex.secretmanagement.exception;

public class SecretManagementException extends Exception {
}
