/*
 * Wraps one mutable score, and solvers treat lower values as better matches.
 */
package app.zenrero

class Cost(public var value: Double) {
}
