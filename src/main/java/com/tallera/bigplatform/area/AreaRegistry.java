/*
 * A package-private class with no members, holding no state or behaviour.
 */
package com.tallera.bigplatform.area;

class AreaRegistry {
}
