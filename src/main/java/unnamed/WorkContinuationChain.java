/*
 * Holds a list of work requests queued together, with the string form of each request's id kept
 * both in workSpecIds and in allWorkSpecIds. addIdsAndCheckCycle takes a chain and a shared set of
 * ids, adds the chain's ids to the set, compares every id in the set against a second set, and
 * removes the chain's ids again before it returns false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class WorkContinuationChain extends WorkContinuationBase {

    static {
        WorkLog.tagWithPrefix("WorkContinuationImpl");
    }

    public final WorkManagerCore workManagerImpl;
    public final List workRequests;
    public final ArrayList workSpecIds;
    public final ArrayList allWorkSpecIds;
    public boolean enqueued;

    public WorkContinuationChain(WorkManagerCore workManagerImpl,
                                 List workRequests) {
        this.workManagerImpl = workManagerImpl;
        this.workRequests = workRequests;
        // Both lists start with the same ids, in request order.
        workSpecIds = new ArrayList<>(workRequests.size());
        allWorkSpecIds = new ArrayList<>();
        for (int i = 0; i < workRequests.size(); i++) {
            String id = ((WorkRequestBase) workRequests.get(i)).id.toString();
            workSpecIds.add(id);
            allWorkSpecIds.add(id);
        }
    }

    public static HashSet createEmptySet(final WorkContinuationChain chain) {
        return new HashSet<>();
    }

    public static boolean addIdsAndCheckCycle(WorkContinuationChain chain,
                                              HashSet seen) {
        seen.addAll(chain.workSpecIds);
        HashSet visited = createEmptySet(chain);
        for (Object id : seen) {
            if (visited.contains(id)) {
                return true;
            }
        }
        seen.removeAll(chain.workSpecIds);
        return false;
    }
}
