/*
 * Receives lists of board names that the board selection view model sends for display.
 */
package app.board2

interface BoardSelectionView {
    fun showFolders(folders: List<String>)
}
