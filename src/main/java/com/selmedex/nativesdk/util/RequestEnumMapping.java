/*
 * Empty package-private class with no fields or methods.
 */
package com.selmedex.nativesdk.util;

class RequestEnumMapping {

}
