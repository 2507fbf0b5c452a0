package app.zenrero.ui

private object ToIntConverter2 : (Any) -> Int {
    override fun invoke(p1: Any): Int {
        // Non-Number input throws ClassCastException; 2.9 truncates to 2.
        return (p1 as Number).toInt()
    }
}
