package approval3

import app.common.enums.DocumentActionType
import com.dallanor.aeolos.model.v2.eas.MpApprovalPath
import com.dallanor.aeolos.model.v2.eas.MpApproverState
import com.dallanor.aeolos.model.v2.eas.MpApproverType
import com.dallanor.aeolos.model.v2.eas.MpDocumentSetting
import com.dallanor.aeolos.model.v2.eas.MpDocumentStatus
import com.dallanor.aeolos.model.v2.eas.MpSubstitutedUser
import org.joda.time.DateTime

/**
 * 문서 결재선을 바탕으로 사용자가 수행할 수 있는 결재 액션을 계산하는 클래스입니다.
 *
 * @param email             문서 확인 사용자
 * @param drafterDateTime   기안 시각
 * @param pathList          결재선 구성 정보
 * @param documentStatus    문서의 결재 상태
 * @param setting           문서별 결재 설정
 */
class ApprovalActions(
  private val email: String,
  private val drafterDateTime: DateTime,
  pathList: List<MpApprovalPath>,
  private val documentStatus: MpDocumentStatus,
  private val setting: MpDocumentSetting,
) {
  private var approvable = false
  private val paths: List<MpApprovalPath> = pathList
  /**
   * computeActions never resets this list or approvable, so a second call on the same instance
   * starts from the previous call's actions.
   */
  private val actions: MutableList<DocumentActionType> = mutableListOf()

  // 대리 결재 기간이 기안 시각 또는 직전 순서의 처리 시각에 해당하는지 확인
  private fun isSubstitutedFor(
    substitutedUsers: List<MpSubstitutedUser>,
    path: MpApprovalPath,
    index: Int,
  ): Boolean {
    for (i in substitutedUsers.asSequence().filter {
      it.userName == path.user.email
    }) {
      if (!(i.endDate.millis < drafterDateTime.millis || i.startDate.millis > drafterDateTime.millis)) {
        return true
      } else if (index >= 1) {
        for (j in index - 1 downTo 0) {
          if (path.order - 1 == paths[j].order) {
            // Checks only the nearest earlier entry whose order is exactly one less; when it is not
            // covered, later substitute entries for the same user are still checked.
            if (!(i.endDate.millis < paths[j].processedAt.millis || i.startDate.millis > paths[j].processedAt.millis)) {
              return true
            }
            break
          }
        }
      }
    }
    return false
  }

  /**
   * 계산된 결재 액션 정보를 조회합니다.
   *
   * @return 문서 결재(문서 처리) 옵션
   */
  fun computeActions(): ApprovalOption {
    // 완료된 문서의 경우 추가 액션은 존재 불가
    if (MpDocumentStatus.isFinished(documentStatus)) {
      return ApprovalOption.emptyOption
    }

    // 결재자 목록 생성 (수신자 제외)
    val approvers = paths.filter { it.type != MpApproverType.RECEIVER }
    val lastIndex = approvers.lastIndex

    // 결재 상태 체크를 위한 플래그
    var previousSuccess = false // 직전 결재선이 처리된 경우 (WAITING, WITHHELD 아님)
    var approverExists = false // 대기 중인 결재자가 존재하는 경우
    var agreerExists = false // 대기 중인 합의자가 존재하는 경우
    var megaAgreeExists = false // 직전 결재선과 같은 순서인 경우

    for ((index, path) in paths.withIndex()) {
      if (path.state == MpApproverState.REJECTED) {
        // A rejection discards every action gathered so far. The continue also skips the
        // previousSuccess update, so the next entry still sees the flag from before the rejected
        // one.
        actions.clear()
        continue
      }

      val substituted = isSubstitutedFor(
        setting.substitutedUsers, path,
        index,
      )

      var subSuccess = true

      if (index >= 1) {
        // This compares only with the list neighbour, so entries sharing an order must be adjacent
        // to be treated as parallel.
        megaAgreeExists = paths[index - 1].order == path.order
        // This is true when no entry has the previous order, for example at order 1.
        subSuccess = paths.filter { it.order == path.order - 1 }.none {
          it.state == MpApproverState.WAITING || it.state == MpApproverState.WITHHELD
        }

        // 대기 중이고, 직전과 같은 순서이며, 대기 중인 결재자가 없고, 이전 순서가 모두 처리된 경우
        if (path.state == MpApproverState.WAITING && megaAgreeExists && !approverExists && subSuccess) {
          when (path.type) {
            MpApproverType.AGREER -> {
              if ((path.user.email == email || substituted) && path.state == MpApproverState.WAITING) {
                approvable = false
                actions.add(DocumentActionType.AGREE)
              }
            }

            MpApproverType.RECEIVER -> {
              if ((path.user.email == email) || substituted) {
                actions.add(DocumentActionType.RECEIVE)
              }
            }

            else -> {}
          }
        }

        if ((path.user.email == email) &&
          (path.type == MpApproverType.APPROVER) &&
          setting.names.contains(DocumentActionType.DECIDE_FIRST.tag)
        ) {
          val current = path.order
          val before = paths.asSequence().filter {
            it.order < current
          }.map {
            it.state
          }

          // The list is lazy and is evaluated twice. It needs at least one earlier WAITING entry
          // and no WITHHELD one.
          if (!before.contains(
              MpApproverState.WITHHELD,
            ) && before.contains(MpApproverState.WAITING)
          ) {
            actions.add(DocumentActionType.DECIDE_FIRST)
          }
        }
      }

      if (path.user.email == email) { // Paths 객체 중 현재 문서를 보고자 하는 사용자와 일치할 경우
        if (previousSuccess || index == 0) { // 전 결재선의 처리가 완료되었거나, 결재선의 첫 번째인 경우
          if (path.state == MpApproverState.WAITING) {
            when (path.type) {
              MpApproverType.AGREER -> {
                actions.add(DocumentActionType.AGREE)
                agreerExists = true
              }

              MpApproverType.RECEIVER -> actions.add(DocumentActionType.RECEIVE)
              MpApproverType.APPROVER -> {
                // A waiting agreer earlier in the list blocks approval. approverExists is still
                // set, so later same-order agreers are skipped.
                if (!agreerExists) {
                  approvable = true
                  actions.add(DocumentActionType.APPROVE)
                }
                approverExists = true
              }

              else -> {}
            }
          } else if (path.state == MpApproverState.WITHHELD && (path.type == MpApproverType.APPROVER) && !agreerExists) {
            actions.add(DocumentActionType.APPROVE)
          }
        }

        if (!previousSuccess && (path.state == MpApproverState.WAITING) && index != 0 && (approverExists || agreerExists) && (path.type == MpApproverType.APPROVER)) {
          actions.add(DocumentActionType.DECIDE_FIRST)
        }

        if (setting.isEnabled && index != lastIndex && path.type == MpApproverType.APPROVER && path.state == MpApproverState.WAITING) {
          actions.add(DocumentActionType.DECIDE_ARBITRARY)
        }
      } else { // Paths 객체 중 조회를 요청한 사용자 문서가 아닌 경우
        if (previousSuccess || index == 0 || megaAgreeExists && subSuccess) {
          if (path.state == MpApproverState.WAITING) {
            when (path.type) {
              MpApproverType.AGREER -> {
                if (substituted) {
                  actions.add(DocumentActionType.AGREE)
                }
                agreerExists = true
              }

              MpApproverType.RECEIVER -> {
                if (substituted) {
                  actions.add(DocumentActionType.RECEIVE)
                }
              }

              MpApproverType.APPROVER -> {
                if (substituted) {
                  approvable = true
                  actions.add(DocumentActionType.PROXY_APPROVE)

                  if (setting.isEnabled && index != lastIndex) {
                    actions.add(DocumentActionType.DECIDE_ARBITRARY)
                  }
                }
                approverExists = true
              }

              else -> {}
            }
          }
        }
      }

      // Only the immediately preceding list entry counts, and any state other than WAITING or
      // WITHHELD is treated as processed.
      previousSuccess =
        path.state != MpApproverState.WAITING && path.state != MpApproverState.WITHHELD
    }

    val finalActions = actions.asSequence()
      .filter {
        // This drops actions whose tag is not enabled, and distinct keeps the first occurrence
        // order.
        it.tag in setting.names
      }.distinct().toMutableList()

    if (finalActions.isNotEmpty()) {
      // REJECT is added after the filter, so it does not depend on setting.names.
      finalActions.add(DocumentActionType.REJECT)
    } else {
      approvable = false
    }

    // This clears approvable even when actions remain.
    if (!setting.names.contains(DocumentActionType.WITHHOLD.tag)) {
      approvable = false
    }

    return ApprovalOption(finalActions, approvable)
  }
}
