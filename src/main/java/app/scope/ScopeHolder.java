/*
 * Concrete subclass of ScopeBase that adds nothing of its own.
 */
package app.scope;

import common.ScopeBase;

public final class ScopeHolder extends ScopeBase {
}
