package com.sydanex.vocabulary.be.utils.purchase;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public class IabException extends Exception {
}
