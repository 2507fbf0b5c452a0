package app.zenrero.ui

class SavedGalleryResetAction(
    private val navController: z3.k_2,
    private val galleryOpenState: h0.j1_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The "savedGallery" route is passed first, and the open flag is cleared after it.
        z3.k_2.l(navController, "savedGallery")
        galleryOpenState.setValue(false)
    }
}
