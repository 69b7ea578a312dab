/*
 * Empty final class with no members or behavior.
 */
package com.mivorio.dev721458.app780611;

public final class EmptyStub {	
}
