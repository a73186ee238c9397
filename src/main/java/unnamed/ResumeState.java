/*
 * Holds the state of a suspended Repository call and resumes that call with the delivered result.
 */
package unnamed;

/*
 * Continuation state of a suspending call in Repository.
 */
public final class ResumeState extends Continuation2 {
  public final Repository owner;
  public Repository parentCall;
  public int resumeFlags;
  public Object result;
  public Object state;


  public ResumeState(final Repository obj, final Continuation2 continuation) {
    super(continuation);
    this.owner = obj;
  }


  /*
   * 結果を保存し、フラグを立てて Repository の処理を再開する.
   */
  @Override
  public final Object invokeSuspend(final Object paramObject) {
    this.result = paramObject;
    // Sets the top bit of resumeFlags before handing this state back to owner.resume.
    this.resumeFlags |= 0x80000000;
    return this.owner.resume(this);
  }
}
