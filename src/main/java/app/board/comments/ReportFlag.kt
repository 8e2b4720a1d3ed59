package app.board.comments

/**
 * Report reasons. ReportViewModel starts with PUBLICITY selected.
 */
enum class ReportFlag(private val value: String) {
    //광고
    PUBLICITY("publicity"),
    //음란성이 짙은 내용
    PORNOGRAPHY("pornography"),
    //폭력성이 짙은 내용
    VIOLENCE("violence"),
    //명예훼손 및 소비자의 무지에 침해
    INVASION("invasion"),
    //도배
    REPETITION("repetition");
}
