package app.support

// 1:1 문의글을 전달하는 DTO
data class SupportInquiryDto constructor(
	val inBdId: String = "1",
	val inDo: String = "it",
	val inMode: String = "insert",
	val inWr9: String = "counsel",
	val inWrEmail: String = "",
	val inCaName: String = "기업메일",
	val inWr2: String = "모바일",
	val inPhoneTel0: String = "",
	val inPhoneTel1: String = "",
	val inPhoneTel2: String = "",
	val inWr4: String = "",
	val inWrSubject: String = "",
	val inWrContent: String = "",
	val inWrName: String = "",
	val inTmpFileKey: String = "",
	val inAgreePrivateTerms: String = "on")
