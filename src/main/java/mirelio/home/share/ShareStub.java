/*
 * Declares an empty public class with no fields or methods.
 */
package mirelio.home.share;

public class ShareStub {
}
