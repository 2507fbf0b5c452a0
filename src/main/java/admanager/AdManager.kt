package admanager

/**
 * The view model keeps one but calls nothing on it; ads are shown through ads.AdShower.
 */
interface AdManager
