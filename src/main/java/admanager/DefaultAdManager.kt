/*
 * Gives AdManager an implementation that adds no members of its own.
 */
package admanager

class DefaultAdManager : AdManager
