package unnamed;

/**
 * The personal best list of one stage and difficulty, shown over the result screen after the
 * record button (StageScene9.setShowPersonalRecord / createPersonalRecordPanel). It reads the
 * saved records with GameScene.loadRecords ("score+time+timestamp" entries of record_* keys) and
 * lists them by rank with score, time and date. The entry with recordTime, the one just made, is
 * highlighted, and entries made today are marked. The arrows at the sides step through stages
 * (wrapping, as the stage select page arrows do) and the buttons at the top pick one of
 * difficulties.
 */
public final class PersonalRecordView extends ViewNode {
  public StageScene9 game;
  
  /** Column headers: the rank and record_date texts. */
  public String rankLabel;
  
  public String dateLabel;
  
  /** Font size of the rows and the line pitch as a multiple of it. */
  public int fontSize = 20;
  
  public double lineFactor = 1.3D;
  
  /** Width of the panel and the y of its first row. */
  public int panelWidth = 560;
  
  public int top = 140;
  
  /** Today, to mark the records made today (month from 1). */
  public int year;
  
  public int month;
  
  public int day;
  
  /** Timestamp of the record just made, or 0 when opened without one. */
  public long recordTime;
  
  /** Row of the record with recordTime, -1 when it is not in the list. */
  public int highlightRow = -1;
  
  /** Stages and difficulties the panel can show, in display order. */
  public ObjectList stages;
  
  public ObjectList difficulties;
  
  public int stageIndex;
  
  public int difficulty = 1;
  
  public ObjectList records = new ObjectList();
  
  public static final String[] MODES = { "easy_mode", "normal_mode", "hard_mode" };
  
  public ChevronButton prevStageButton;
  
  public ChevronButton nextStageButton;
  
  /** One button per entry of difficulties, in the same order. */
  public Button2[] difficultyButtons;
  
  @Override
  public final void initialize() {
    if (this.game == null)
      this.game = Game.scene; 
    Strings strings = Game.gameStrings;
    if (this.rankLabel == null)
      this.rankLabel = strings.get("rank"); 
    if (this.dateLabel == null)
      this.dateLabel = strings.get("record_date"); 
    this.drawWidth = this.game.getBaseDrawWidth();
    this.drawHeight = this.game.getBaseDrawHeight();
    if (this.year == 0) {
      java.util.Calendar calendar = java.util.Calendar.getInstance();
      this.year = calendar.get(java.util.Calendar.YEAR);
      this.month = calendar.get(java.util.Calendar.MONTH) + 1;
      this.day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
    } 
    this.prevStageButton = new ChevronButton(false);
    this.nextStageButton = new ChevronButton(true);
    this.prevStageButton.setCenter(30, this.drawHeight / 2);
    this.nextStageButton.setCenter(this.drawWidth - 30, this.drawHeight / 2);
    addDrawable(this.prevStageButton);
    addDrawable(this.nextStageButton);
    this.difficultyButtons = new Button2[this.difficulties.items.size()];
    ButtonGroup group = new ButtonGroup(this.difficultyButtons.length);
    ObjectList row = new ObjectList();
    for (int i = 0; i < this.difficultyButtons.length; i++) {
      Button2 button = new Button2(strings.get(MODES[(Integer)this.difficulties.get(i)]));
      group.add(button);
      addDrawable(button);
      row.add(button);
      this.difficultyButtons[i] = button;
    } 
    // Centred in the space above the title line that draw leaves.
    LayoutItem.centerVertically(this.drawWidth / 2, (this.top - (int)(this.fontSize * this.lineFactor) * 3) / 2, 20, row);
    reload();
  }
  
  public final void setStage(int stage) {
    this.stageIndex = stage;
    reload();
  }
  
  public final void setDifficulty(int difficulty) {
    this.difficulty = difficulty;
    for (int i = 0; i < this.difficultyButtons.length; i++)
      this.difficultyButtons[i].selected = (Integer)this.difficulties.get(i) == difficulty; 
    reload();
  }
  
  /** The arrows step to the previous or next entry of stages; a difficulty button selects its entry. */
  @Override
  public final boolean onPointerDown(double x, double y, int pointerId) {
    int count = this.stages.items.size();
    int index = this.stages.items.indexOf(this.stageIndex);
    if (this.prevStageButton.hitTest(x, y, true, false)) {
      setStage((Integer)this.stages.get((index + count - 1) % count));
      return true;
    } 
    if (this.nextStageButton.hitTest(x, y, true, false)) {
      setStage((Integer)this.stages.get((index + 1) % count));
      return true;
    } 
    for (int i = 0; i < this.difficultyButtons.length; i++) {
      if (this.difficultyButtons[i].hitTest(x, y, true, false)) {
        setDifficulty((Integer)this.difficulties.get(i));
        return true;
      } 
    } 
    return false;
  }
  
  /**
   * Reads the records of stageIndex and difficulty again and finds the row of recordTime. Stored
   * entries that cannot be read leave the list empty.
   */
  public final void reload() {
    if (this.game == null)
      return; 
    try {
      this.records = this.game.loadRecords(this.stageIndex, this.difficulty);
    } catch (NumberFormatException e) {
      this.records = new ObjectList();
    } 
    this.highlightRow = -1;
    for (int i = 0; i < this.records.items.size(); i++) {
      if (this.recordTime != 0L && ((TaggedValue)this.records.get(i)).timestamp == this.recordTime)
        this.highlightRow = i; 
    } 
  }
  
  @Override
  public final void draw(Canvas2 canvas) {
    Strings strings = Game.gameStrings;
    int left = (this.drawWidth - this.panelWidth) / 2;
    int lineHeight = (int)(this.fontSize * this.lineFactor);
    int rows = this.records.items.size();
    int panelTop = this.top - lineHeight * 3;
    canvas.setColor(new Color2(0, 0, 0, 200));
    // The whole view is dimmed: on menu page 10 nothing else clears the screen behind the panel.
    canvas.fillRect(0, 0, this.drawWidth + 1, this.drawHeight + 1);
    canvas.setColor(Color2.WHITE);
    canvas.setFont(new FontStyle(this.fontSize, 0));
    String title = strings.get("stage" + (this.stageIndex + 1) + "_button");
    if (this.difficulty >= 0 && this.difficulty < MODES.length)
      title = title + " " + strings.get(MODES[this.difficulty]); 
    canvas.drawCenteredString(title, this.drawWidth / 2, panelTop + lineHeight);
    int rankX = left + 20;
    int scoreX = left + 90;
    int timeX = left + 200;
    int dateX = left + 340;
    int headerY = panelTop + lineHeight * 2;
    canvas.drawString(this.rankLabel, rankX, headerY);
    canvas.drawString(this.dateLabel, dateX, headerY);
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    for (int i = 0; i < rows; i++) {
      TaggedValue record = (TaggedValue)this.records.get(i);
      int y = this.top + i * lineHeight;
      calendar.setTimeInMillis(record.timestamp);
      int recordYear = calendar.get(java.util.Calendar.YEAR);
      int recordMonth = calendar.get(java.util.Calendar.MONTH) + 1;
      int recordDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
      boolean today = recordYear == this.year && recordMonth == this.month && recordDay == this.day;
      if (i == this.highlightRow) {
        canvas.setColor(Color2.YELLOW);
      } else if (today) {
        canvas.setColor(Color2.ORANGE);
      } else {
        canvas.setColor(Color2.WHITE);
      } 
      canvas.drawString((i + 1) + ".", rankX, y);
      if (record.score != -1)
        canvas.drawString(String.valueOf(record.score), scoreX, y); 
      if (record.timeText != null)
        canvas.drawString(record.timeText, timeX, y); 
      canvas.drawString(recordYear + "/" + recordMonth + "/" + recordDay, dateX, y);
    } 
  }
}
