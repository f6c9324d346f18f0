/*
 * Holds the state of a screen for reporting the participant of a message thread. That state
 * includes a list of report reasons built from the supplied strings, flags for blocked, loading
 * and sending, a selected reason and a free-text reason. Each reason string maps by position onto
 * one of three block status types and is paired with an error type. Two derived flows, shared
 * within the view model's scope, are exposed as canSubmit and validationMessage. The first
 * combines the selected reason with the sending flag; the second combines the text with the
 * loading flag.
 */
package report;

import kotlinx.coroutines.flow.MutableStateFlow;
import flows.MutableFlowState;
import flow.ReadOnlyFlow;
import flow.CombinedFlow;
import flow.CollectHelper;
import flow.SharingPolicy;

import androidx.lifecycle.ViewModelKt;

import adreport.EmailFieldMapper;
import adreport.FieldStateMapper;

import errors.ErrorType;

import lists.ListUtils;

import app.map.search2.DelegatingHelper;
import user.tracking.AnalyticsManager;
import messaging2.MessagingThread;
import app.presentation.RouteViewModel;

import it.mivenia.android.messaging.data.model.MessageThreadStatusType;

import java.util.ArrayList;
import java.util.List;

public final class MessageThreadViewModel extends RouteViewModel {
    public final DelegatingHelper savedStateHandle;
    public final AnalyticsManager dispatcher;
    public final MessagingThread threadInfo;
    public final MutableFlowState isLoading;
    public final MutableStateFlow selectedReason;
    public final MutableStateFlow blockedState;
    public final ReadOnlyFlow blocked;
    public final ReadOnlyFlow validationMessage;
    public final MutableFlowState reasonState;
    public final MutableStateFlow isSending;
    public final MutableStateFlow uiState;
    public final ReadOnlyFlow canSubmit;

    /**
     * pumpStatuses supplies the reason descriptions in a fixed order: offensive, then fraud, then
     * other.
     */
    public MessageThreadViewModel(DelegatingHelper savedStateHandle, MessagingThread threadInfo, String[] pumpStatuses) {
        super();
        AnalyticsManager dispatcher = AnalyticsManager.instance;

        this.savedStateHandle = savedStateHandle;
        this.dispatcher = dispatcher;
        this.threadInfo = threadInfo;

        Boolean initialBlocked = Boolean.FALSE;
        MutableStateFlow blockedState = CollectHelper.create(initialBlocked);
        this.blockedState = blockedState;
        // Exposes blockedState read-only, so updates must go through blockedState itself.
        this.blocked = new ReadOnlyFlow(blockedState);

        this.reasonState = new MutableFlowState("");

        Boolean initialLoading = Boolean.FALSE;
        this.isLoading = new MutableFlowState(initialLoading);
        this.selectedReason = CollectHelper.create(null);

        Boolean initialSending = Boolean.FALSE;
        this.isSending = CollectHelper.create(initialSending);

        // The participant's name is placed in the initial UI state together with the reason list.
        String threadName = threadInfo.getParticipant().getName();
        List<ReportingUserType> typeList = new ArrayList(pumpStatuses.length);

        String[] descriptions = pumpStatuses;

        int index = 0;
        // Reasons are mapped by position; entries past the third have no status type
        for (String description : descriptions) {
            int currentIndex = index;
            index++;
            ReportingUserType type;

            // e.g. {"Spam","Scam","Other","Extra"} yields three reasons plus a null for "Extra",
            // which the filter below removes.
            if (currentIndex == 0) {

                ErrorType errorType = new ErrorType("USER_BLOCKED_OFFENSIVE", description);

                MessageThreadStatusType status = MessageThreadStatusType.USER_BLOCKED_OFFENSIVE;
                type = new ReportingUserType(errorType, status);

            } else if (currentIndex == 1) {
                ErrorType errorType = new ErrorType("USER_BLOCKED_FRAUD", description);
                MessageThreadStatusType status = MessageThreadStatusType.USER_BLOCKED_FRAUD;
                type = new ReportingUserType(errorType, status);

            } else if (currentIndex == 2) {

                ErrorType errorType = new ErrorType("USER_BLOCKED_OTHER", description);
                MessageThreadStatusType status = MessageThreadStatusType.USER_BLOCKED_OTHER;
                type = new ReportingUserType(errorType, status);
            } else {
                type = null;
            }

            typeList.add(type);
        }

        // Removes the nulls produced for indices past 2, so at most three reasons reach the UI
        // state.
        typeList = ListUtils.toList(ListUtils.filterNotNull(typeList));

        MutableStateFlow uiStateFlow = CollectHelper.create(new ReportingUserBaseUiState(threadName, typeList));
        this.uiState = uiStateFlow;

        // Recomputed whenever the selected reason or the sending flag changes, through the mapper
        // whose result is exposed as canSubmit.
        CombinedFlow combinedFlow = new CombinedFlow(this.selectedReason, this.isSending, new FieldStateMapper(2));
        // The sharing policy is built from 2 and a 5000 ms timeout, and secondaryPolicy is passed
        // as the starting value until the combined flow produces one.
        this.canSubmit = CollectHelper.stateIn(combinedFlow, ViewModelKt.getViewModelScope(this), SharingPolicy.of(2, 5000L), ThreadStatusPolicy.secondaryPolicy);

        CombinedFlow kindCombinedFlow = new CombinedFlow(this.reasonState, this.isLoading, new EmailFieldMapper(1));
        // Uses the same sharing setup; the text and the loading flag feed the mapper, and an edit
        // holding empty text is the starting value.
        this.validationMessage = CollectHelper.stateIn(kindCombinedFlow, ViewModelKt.getViewModelScope(this), SharingPolicy.of(2, 5000L), new ReportingUserEdit(""));
    }
}
