/*
 * Runs a screen that lists in-app products, starts purchases and shows their outcome, switching
 * layouts on currentSubIndex. initialize reuses the shared Game.billing client or builds and
 * connects a new one. setVisible resets that client and queries every product id, and onUpdate
 * turns the filled products list into scrollable rows on the first frame of state 1. A tap on a
 * row posts a purchase request, onPurchasesUpdated maps the billing response to a message state or
 * acknowledges completed purchases, and applyPurchases writes the result text and per-donation
 * counters. Rows share one scroll position, copied from scrollOffset into each row's maxY.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * In-app purchase screen.
 */
public final class PurchaseScreen extends ViewNode {
    /**
     * Top of the scrolling list in draw units, and also the y at which onUpdate places the first
     * row.
     */
    public int listTop;
    public int listHeight;
    /**
     * Sum of the row heights plus any donation header, rebuilt in onUpdate; maxScroll is derived
     * from it.
     */
    public int contentHeight;
    public int scrollOffset;
    /**
     * Equals contentHeight - listHeight + 12; when it is zero or negative, draw shows no scrollbar
     * and onDrag pins scrollOffset to 0.
     */
    public int maxScroll;
    public boolean dragging;
    public double lastDragY;
    /**
     * Set when a drag starts to the right of drawWidth - scrollbarWidth, so onDrag maps the
     * pointer y straight to a scroll position instead of moving by deltas.
     */
    public boolean fastScroll;
    public int scrollbarWidth;
    public HudButton backButton;
    public HudButton infoButton;
    public HudButton okButton;

    /**
     * Must be set before initialize, which copies its textStyle for the info, back and ok buttons.
     */
    public HudButton purchaseButton;
    public Color2 textPaint;
    public String soundName;

    public String title;
    /**
     * One SpriteInfo per product, added in product order, so a row's index is also used to index
     * productIds.
     */
    public ObjectList rows;
    public ObjectList donationLines;
    public FontStyle donationFont;
    public int donationTextY;
    public int[] iconIds;
    /**
     * Optional extra button per product; a non-null entry makes that row 60 units taller and is
     * placed to the right of the row's icon.
     */
    public LabelBox[] rowButtons;
    public ObjectList errorLines;

    public BillingHelper billingClient;
    public boolean purchasing;
    public ObjectList products;
    /**
     * In applyPurchases, a null array or a false entry gives the bought message and records the
     * purchase, and a true entry gives the thank-you text.
     */
    public boolean[] purchased;
    public boolean[] checked;

    /**
     * Every id is queried in setVisible; an id containing _donation_ switches on the donation
     * header and the two-size message layout.
     */
    public String[] productIds;
    public String[] inAppIds;
    public String[] subscriptionIds;
    public String message;
    public String productId;

    @Override
    public final void initialize() {
        GameScene host = this.host;
        this.drawWidth = host.getBaseDrawWidth();
        this.drawHeight = host.getBaseDrawHeight();
        // Fixed layout constants; listHeight and maxScroll are derived later in onLayout.
        this.listTop = 80;
        this.scrollbarWidth = 60;
        this.rows = new ObjectList();
        Strings strings = Game.strings;
        this.errorLines = new ObjectList();
        this.errorLines.add(strings.get("error_iap"));
        this.errorLines.add(strings.get("iap_restore_exp"));
        this.infoButton = new HudButton(strings.get("information"), this.purchaseButton.textStyle);
        this.addDrawable(this.infoButton);
        this.backButton = new HudButton(strings.get("back"), this.purchaseButton.textStyle);
        this.addDrawable(this.backButton);
        this.okButton = new HudButton(strings.get("ok"), this.purchaseButton.textStyle);
        this.addDrawable(this.okButton);
        // Once a client is stored in Game.billing, later screens reuse it and skip the whole
        // connection setup below.
        if ((this.billingClient = Game.billing) == null) {
            ProxyHolder readyCallback = new ProxyHolder(this, 11);
            Activity activity = this.host.getActivity();
            String[] inAppIds = this.inAppIds;
            String[] subscriptionIds = this.subscriptionIds;

            BillingHelper client = new BillingHelper();
            client.activity = activity;
            client.inAppIds = inAppIds;
            client.subscriptionIds = subscriptionIds;
            BillingBuilder builder = new BillingBuilder(activity);
            builder.listener = this;
            builder.pendingPurchases = new FallbackProviderFactory(28);
            builder.enabled = true;
            // Each check reports through ExceptionThrower and returns before any connection is
            // created, leaving billingClient null.
            if (activity == null) {
                ExceptionThrower.throwIllegalArgumentMessage("Please provide a valid Context.");
                return;
            }
            if (builder.listener == null) {
                ExceptionThrower.throwIllegalArgumentMessage("Please provide a valid listener for purchases updates.");
                return;
            }
            if (builder.pendingPurchases == null) {
                ExceptionThrower.throwIllegalArgumentMessage("Pending purchases for one-time products must be supported.");
                return;
            }
            PurchaseScreen listener = builder.listener;
            FallbackProviderFactory pendingPurchases = builder.pendingPurchases;
            BillingConnection billing;
            // listener was set to this just above, so the first branch is taken;
            // useAlternativeClient picks which connection class is built.
            if (listener != null) {
                PurchaseScreen updatesListener = builder.listener;
                if (builder.useAlternativeClient()) {
                    billing = new AlternativeBillingConnection(pendingPurchases, activity, updatesListener, builder);
                } else {
                    billing = new BillingConnection(pendingPurchases, activity, updatesListener, builder);
                }
            } else if (builder.useAlternativeClient()) {
                billing = new AlternativeBillingConnection(pendingPurchases, activity, builder);
            } else {
                billing = new BillingConnection(pendingPurchases, activity, builder);
            }
            client.connection = billing;

            // The callback wraps both the client and readyCallback; the client is stored on the
            // screen and in Game.billing before startConnection is called.
            Strings callback = new Strings(23, client, readyCallback);
            client.connectionListener = callback;
            this.billingClient = client;
            Game.billing = client;
            billing.startConnection(callback);
        }
    }

    @Override
    public final void draw(Canvas2 canvas) {
        Strings strings = Game.strings;
        canvas.setColor(Color2.background);
        // Clears one unit past the draw size in each direction, so the last column and row are
        // covered too.
        canvas.fillRect(0, 0, this.drawWidth + 1, this.drawHeight + 1);
        Helpers.setTextStyle(canvas.paint, 28, Typeface.SERIF, Typeface.BOLD);
        canvas.setColor(this.textPaint);
        // State 0 shows the connecting text, 3 to 5 a centered message, 6 the information list,
        // and any other state the product list.
        int state = this.currentSubIndex;
        if (state == 0) {
            canvas.drawCentered(strings.get("connecting"), this.drawWidth / 2, this.drawHeight / 2);
        } else if (state == 3 || state == 4 || state == 5) {
            // Donation messages use size 26 for the first line and size 22 for the rest; other
            // messages apply one size-22 style once, before the loop.
            boolean isDonation = this.productId != null && this.productId.contains("_donation_");
            String[] lines;
            ObjectList wrapped;
            FontStyle headFont = new FontStyle(26, 0);
            FontStyle normalFont = new FontStyle(22);
            FontStyle lineFont;
            if (!isDonation) {
                lineFont = new FontStyle(22, 0);
                lineFont.style.applyTo(canvas.paint);
            } else {
                lineFont = null;
            }
            lines = this.message.split("\n");
            // Centers the block on 36-unit spacing: 3 lines at drawHeight 480 start at 240 -
            // 2*36/2 = 204. idx counts every drawn line, so wrapped continuation lines push the
            // later lines further down.
            int yPos = this.drawHeight / 2 - (lines.length - 1) * 36 / 2;
            int idx = 0;
            for (int i = 0; i < lines.length; i++) {
                if (isDonation) {
                    // The first line of a donation message uses the larger font
                    if (i == 0) {
                        lineFont = headFont;
                    } else {
                        lineFont = normalFont;
                    }
                }
                wrapped = UiUtils.wrapTextLines(lines[i], this.drawWidth - 60, lineFont);
                for (int k = 0; k < wrapped.items.size(); k++) {
                    canvas.drawCentered((String) wrapped.get(k), this.drawWidth / 2, idx * 36 + yPos);
                    idx++;
                }
            }
        } else if (state == 6) {
            canvas.drawCentered(strings.get("information"), this.drawWidth / 2, 40);
            FontStyle smaller = new FontStyle(22);
            smaller.style.applyTo(canvas.paint);
            int wrapW = this.drawWidth - 120;
            int lineNum = 0;
            int errCount = this.errorLines.items.size();
            // Each message wraps to drawWidth - 120; its first line gets a dash bullet and its
            // continuation lines are indented by two spaces.
            for (int e = 0; e < errCount; e++) {
                String errMsg = (String) this.errorLines.get(e);
                ObjectList errLines = UiUtils.wrapTextLines(errMsg, wrapW, smaller);
                for (int k = 0; k < errLines.items.size(); k++) {
                    String text = (String) errLines.get(k);
                    if (k == 0) {
                        text = "- " + text;
                    } else {
                        text = "  " + text;
                    }
                    // y is 120 plus 28 per drawn line plus 18 per earlier message. For example,
                    // after a two-line first message, the second message starts at 120 + 2*28 + 18
                    // = 194.
                    canvas.drawString(text, 60, e * 18 + (lineNum * 28 + 120));
                    lineNum++;
                }
            }
        } else {
            String title = this.title;
            if (title != null) {
                canvas.drawCentered(title, this.drawWidth / 2, 40);
            }
            // Clips to the list band, with 2 units of slack above and below, so rows scrolled
            // outside it are hidden.
            canvas.clip(0, this.listTop - 2, this.drawWidth, this.listHeight + 4);
            for (int k = this.rows.items.size() - 1; k >= 0; k--) {
                SpriteInfo row = (SpriteInfo) this.rows.get(k);
                if (row.enabled) {
                    canvas.save();
                    // minX is the row's content y and maxY the shared scroll offset. The row is
                    // shifted to its on-screen spot and clipped to its own size (minY wide, maxX
                    // tall). It is then shifted back by minX, so parts laid out in content
                    // coordinates land inside that clip.
                    canvas.translate(0.0, row.minX - row.maxY);
                    canvas.clip(0, 0, row.minY + 1, row.maxX + 1);
                    canvas.translate(0.0, -row.minX);
                    row.bounds.draw(canvas);
                    if (row.shape != null) {
                        row.shape.draw(canvas);
                    }
                    canvas.setColor(Color2.foreground);
                    row.startPoint.style.applyTo(canvas.paint);
                    int textLeft = row.bounds.pixelX + 70;
                    int lineTop = row.bounds.pixelY + 29;
                    // The title sits at pixelY + 5 and the price at pixelY - 20, both 70 right of
                    // the icon's pixelX. Description lines start at pixelY + 29 with 14-unit
                    // spacing, 90 right of pixelX.
                    canvas.drawString(row.name, textLeft, row.bounds.pixelY + 5);
                    row.endPoint.style.applyTo(canvas.paint);
                    int descLeft = row.bounds.pixelX + 90;
                    for (int e = row.texture.items.size() - 1; e >= 0; e--) {
                        canvas.drawString((String) row.texture.get(e), descLeft, lineTop + e * 14);
                    }
                    if (row.shape != null) {
                        // The extra button is given the y just below the last wrapped description
                        // line.
                        row.shape.placeVertically(lineTop + row.texture.items.size() * 14);
                    }
                    canvas.drawString(row.path, textLeft, row.bounds.pixelY - 20);
                    canvas.translate(0.0, row.minX);
                    canvas.unclip();
                    canvas.restore();
                }
            }
            int k;
            if (this.donationLines != null) {
                canvas.setColor(Color2.foreground);
                canvas.setFont(this.donationFont);
                // The donation lead text scrolls with the list: its y is donationTextY minus
                // scrollOffset, with a line height of font height + 12, the same spacing onUpdate
                // used to reserve its space.
                int lineH = canvas.getFontHeight() + 12;
                for (k = this.donationLines.items.size() - 1; k >= 0; k--) {
                    canvas.drawString((String) this.donationLines.get(k), 10, this.donationTextY + k * lineH - this.scrollOffset);
                }
            }
            canvas.unclip();
            if (this.maxScroll > 0) {
                canvas.setColor(Color2.track);
                canvas.fillRect(this.drawWidth - this.scrollbarWidth, this.listTop, this.scrollbarWidth, this.listHeight);
                canvas.setColor(Color2.thumb);
                // The thumb is a square of side scrollbarWidth whose center moves linearly from
                // listTop + w/2 to listTop + listHeight - w/2. With listTop 80, w 60, listHeight
                // 270 and an offset of half maxScroll, the center is at 80 + 30 + 105 = 215 and
                // the top at 185.
                int thumbTop = (int) (this.scrollOffset / (double) this.maxScroll * (this.listHeight - this.scrollbarWidth) + (this.listTop + this.scrollbarWidth / 2)) - this.scrollbarWidth / 2;
                canvas.fillRect(this.drawWidth - this.scrollbarWidth, thumbTop, this.scrollbarWidth, this.scrollbarWidth);
            }
            // In state 2 one more full-screen fill is drawn after the list and scrollbar, so it
            // covers both.
            if (this.currentSubIndex == 2) {
                Helpers.setColorArgb(0, 0, 0, 120, canvas);
                canvas.fillRect(0, 0, this.drawWidth + 1, this.drawHeight);
            }
        }
    }

    @Override
    public final void onLayout() {
        GameScene host = this.host;
        this.drawWidth = host.getBaseDrawWidth();
        this.drawHeight = host.getBaseDrawHeight();
        // Leaves 210 units of the height outside the list. drawHeight 480 gives listHeight 270,
        // and contentHeight 600 then gives maxScroll 600 - 270 + 12 = 342.
        this.listHeight = this.drawHeight - 210;
        this.maxScroll = this.contentHeight - this.listHeight + 12;
        this.backButton.centerAt(this.drawWidth / 2, this.drawHeight - 60);
        // infoButton sits 10 above the back button's y, and okButton shares the back button's
        // center. onSubIndexSet enables back only in state 6 and ok only in states 3 to 5, so the
        // two never overlap as live buttons.
        this.infoButton.setPosition(120, this.backButton.getY() - 10);
        this.okButton.centerAt(this.backButton.pixelX, this.backButton.pixelY);
        // Each row's width follows the new drawWidth minus 4, while its height is kept.
        for (int k = this.rows.items.size() - 1; k >= 0; k--) {
            SpriteInfo row = (SpriteInfo) this.rows.get(k);
            int minY = this.drawWidth - 4;
            int maxX = row.maxX;
            row.minY = minY;
            row.maxX = maxX;
        }
    }

    @Override
    public final void onUpdate() {
        // Rows are built only on the first frame of state 1 and only while the list is empty.
        // setVisible clears the list, so each new query rebuilds it. If products is still null on
        // that frame, this pass builds nothing.
        if (this.currentSubIndex != 1 || this.frameCount != 1 || this.rows.items.size() != 0) {
            return;
        }
        FontStyle donationFont = this.donationFont;
        LabelBox[] rowButtons = this.rowButtons;
        ObjectList products = this.products;
        if (products == null) {
            return;
        }

        boolean donationHeaderAdded = false;
        FontStyle rowTitleFont = new FontStyle(16, 0);
        FontStyle rowDescFont = new FontStyle(12, 0);
        this.contentHeight = 0;
        int currentY = this.listTop;
        for (int i = 0; i < products.items.size(); ++i) {
            ProductInfo details = (ProductInfo) products.get(i);
            String name = details.title;
            // Drops the last '(' and the character before it, along with everything after; "Gold
            // (My Game)" becomes "Gold".
            int parenIndex = name.lastIndexOf("(");
            if (parenIndex != -1) {
                name = name.substring(0, parenIndex - 1);
            }

            // Description width is drawWidth - 190 - scrollbarWidth, e.g. 800 - 190 - 60 = 550.
            ObjectList descLines = UiUtils.wrapTextLines(details.description, this.drawWidth - 190 - this.scrollbarWidth, rowDescFont);
            SpriteInfo row = new SpriteInfo();
            row.enabled = true;
            row.startPoint = rowTitleFont;
            row.endPoint = rowDescFont;
            // iconIds, rowButtons and productIds are indexed by product position, so each must be
            // at least as long as products.
            Image image = new Image(this.iconIds[i]);
            int rowHeight = 100;
            if (rowButtons != null && rowButtons[i] != null) {
                rowHeight = 100 + 60;
            }

            row.minY = this.drawWidth - 4;
            row.maxX = rowHeight;
            String price = details.getOffer().formattedPrice;
            LabelBox shape = null;
            if (rowButtons != null)
                shape = rowButtons[i];

            HudButton bounds = new HudButton(image);
            bounds.offsetEnabled = true;
            bounds.roundCorners = true;
            row.bounds = bounds;
            bounds.paddingX = 30;
            bounds.paddingY = 5;
            bounds.setEnabled(true);
            row.name = name;
            row.path = price;
            row.texture = descLines;
            row.shape = shape;
            // Before the first donation product, a lead text block is inserted once. It takes its
            // wrapped line count times (font height + 12) plus 60 units, its text starts 40 below
            // the current y, and every later row moves down by that height.
            if (!donationHeaderAdded && this.productIds[i].contains("_donation_")) {
                Canvas2 canvas2 = Game.canvas;
                int spacing = 12;
                // donationFont is set on Game.canvas so that getFontHeight measures the same font
                // that wraps the text and that draw later uses.
                canvas2.setFont(this.donationFont);
                String stripText = Game.strings.get("donation_lead");
                int stripWidth = this.drawWidth - 100;
                this.donationLines = UiUtils.wrapTextLines(stripText, stripWidth, donationFont);
                int lineHeight = canvas2.getFontHeight() + spacing;
                int stripHeight = this.donationLines.items.size() * lineHeight;
                this.donationTextY = currentY + 40;
                this.contentHeight += stripHeight + 60;
                currentY += stripHeight + 60;
                donationHeaderAdded = true;
            }

            // The row's top in content coordinates; draw and hit tests subtract the scroll offset
            // held in maxY.
            row.minX = currentY;
            // The icon is centered 10 units from the left edge and 40 below the row top; the extra
            // button starts 10 units right of the icon plus its own paddingX.
            row.bounds.centerAt(row.bounds.getWidth() / 2 + 10, currentY + 40);
            if (row.shape != null) {
                int minY = row.bounds.getX() + row.bounds.getWidth() + 10 + row.shape.paddingX;
                row.shape.x = minY;
                row.shape.pixelX = row.shape.width / 2 + minY;
            }

            // Two plain rows starting at listTop 80 sit at y 80 and 180, leaving contentHeight at
            // 200.
            currentY += rowHeight;
            this.contentHeight += rowHeight;
            this.rows.add(row);
        }

        this.maxScroll = this.contentHeight - this.listHeight + 12;
    }

    @Override
    public final void onSubIndexSet(int subIndex) {
        HudButton purchaseButton = this.purchaseButton;
        // Any state change ends a pending purchase, which lets onPointerDown accept touches again.
        this.purchasing = false;
        // States 1, 3 and 5 play soundName, state 4 plays "beep", and other states stay silent.
        if (subIndex == 1 || subIndex == 3 || subIndex == 5) {
            Game.platform.playSound(this.soundName);
        } else if (subIndex == 4) {
            Game.platform.playSound("beep");
        }

        for (int i = this.rows.items.size() - 1; i >= 0; --i) {
            SpriteInfo row = (SpriteInfo) this.rows.get(i);
            boolean enableRow = false;
            // Rows are drawn only in state 1 with products loaded, and their icons are focusable
            // only in state 1.
            if (subIndex == 1 && this.products != null) {
                enableRow = true;
            }

            row.enabled = enableRow;
            row.bounds.setFocusable(subIndex == 1);
            if (row.shape != null) {
                row.shape.setFocusable(true);
            }
        }

        this.infoButton.setEnabled(subIndex == 1);
        this.infoButton.setEnabled(subIndex == 1);
        purchaseButton.setEnabled(subIndex == 1);
        purchaseButton.setFocusable(subIndex == 1);
        this.backButton.setEnabled(subIndex == 6);
        this.okButton.setEnabled(subIndex == 3 || subIndex == 5 || subIndex == 4);
    }

    @Override
    public final void setVisible(boolean visible) {
        int i = 0;
        // Showing or hiding resets scrolling and disables the rows and all three buttons; only
        // onSubIndexSet turns them back on.
        this.scrollOffset = 0;
        for (i = this.rows.items.size() - 1; i >= 0; i--) {
            ((SpriteInfo) this.rows.get(i)).enabled = false;
        }
        this.infoButton.setEnabled(false);
        this.backButton.setEnabled(false);
        this.okButton.setEnabled(false);
        if (visible) {
            // On show, the client is reset and products and rows are cleared so onUpdate rebuilds
            // them. A query for every productIds entry then starts, with a callback holding this
            // screen and the id list.
            this.billingClient.reset();
            ArrayList<String> skuList = new ArrayList<>();
            for (i = 0; i < this.productIds.length; i++) {
                skuList.add(this.productIds[i]);
            }
            this.products = null;
            this.rows.clear();
            this.billingClient.queryProducts(new Strings(26, this, skuList), skuList);
        }
    }

    @Override
    public final boolean onDrag(double x, double y) {
        // Acts only while a drag that began in the list band is active and rows exist; the method
        // always returns false.
        if (this.dragging && this.rows.items.size() != 0) {
            double delta = this.lastDragY - y;
            this.lastDragY = y;
            // Fast scroll example: listTop 80, listHeight 270, maxScroll 342 and y 215 give 135 *
            // 342 / 270 = 171.
            if (this.fastScroll) {
                // Dragging on the scrollbar maps the pointer position to the scroll range
                this.scrollOffset = (int) ((y - this.listTop) * (double) this.maxScroll / this.listHeight);
            } else {
                // Moving the pointer up makes delta positive and raises scrollOffset by the same
                // amount, moving the content up.
                this.scrollOffset = (int) (this.scrollOffset + delta);
            }

            // Clamps to [0, maxScroll] in this order, so a negative maxScroll (content shorter
            // than the list) still ends at 0.
            if (this.maxScroll < this.scrollOffset) {
                this.scrollOffset = this.maxScroll;
            }
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }

            // Every row gets a copy of the offset in maxY, which draw and onPointerDown read.
            for (int i = this.rows.items.size() - 1; i >= 0; i--) {
                SpriteInfo row = (SpriteInfo) this.rows.get(i);
                int newOffset = this.scrollOffset;
                row.maxY = newOffset;
            }

        }
        return false;
    }

    @Override
    public final boolean onPointerDown(double x, double y, int touchId) {
        int i;
        // While a purchase request is in flight, every touch is consumed and ignored.
        if (this.purchasing) {
            return true;
        }

        int subIndex = this.currentSubIndex;
        // In the message states, a tap on purchaseButton or okButton asks for a return to the list
        // through pendingSubIndex instead of switching at once.
        if ((subIndex == 3 || subIndex == 5 || subIndex == 4)
                && (this.purchaseButton.hitTest(x, y, true, false) || this.okButton.hitTest(x, y, true, false))) {
            this.pendingSubIndex = 1;
            return true;
        }
        if (this.backButton.hitTest(x, y, true, false)) {
            super.setSubIndex(1);
            Game.platform.playSound(this.soundName);
            return true;
        } else if (this.infoButton.hitTest(x, y, true, false)) {
            super.setSubIndex(6);
            Game.platform.playSound(this.soundName);
            return true;
        }
        for (i = this.rows.items.size() - 1; i >= 0; i--) {
            SpriteInfo row = (SpriteInfo) this.rows.get(i);
            // Adding maxY converts a screen y to content coordinates; rows are tested from last to
            // first and the first hit wins.
            if (row.bounds.hitTest(x + 0.0, y + row.maxY, true, false)) {
                String sku = this.productIds[i];
                this.purchasing = true;
                this.lastDragY = y;
                BillingHelper checkout = this.billingClient;
                ProxyHolder purchaseCallback = new ProxyHolder(checkout, 8);
                checkout.pendingListener = null;
                // Posts the purchase for the chosen id with a callback on the client, clearing
                // pendingListener first; purchasing stays true until the next state change.
                Game.platform.post(new ClassMap(12, checkout, sku, purchaseCallback, false), true);
                return true;
            } else if (row.shape != null && row.shape.hitTest(x + 0.0, y + row.maxY, true, false)) {
                row.shape.refreshHost();
                return true;
            }
        }
        // A touch in the list band that hit nothing starts a drag, and a touch right of drawWidth
        // - scrollbarWidth starts a scrollbar drag.
        if (this.listTop < y && y < this.listTop + this.listHeight) {
            this.dragging = true;
            this.lastDragY = y;
            this.fastScroll = this.drawWidth - this.scrollbarWidth < x;
            return true;
        }
        return false;
    }

    @Override
    public final boolean onPointerUp(double x, double y, int touchId) {
        super.onPointerUp(x, y, touchId);
        // Ends any drag and unchecks every row icon and extra button.
        this.fastScroll = false;
        this.dragging = false;
        for (int i = this.rows.items.size() - 1; i >= 0; i--) {
            SpriteInfo row = (SpriteInfo) this.rows.get(i);
            row.bounds.setChecked(false);
            if (row.shape != null) {
                row.shape.setChecked(false);
            }
        }
        return false;
    }

    public final void onPurchasesUpdated(BillingResponse billingResult, List<PurchaseRecord> purchases) {
        // Results that arrive while the client reports no connection are dropped.
        if (!this.billingClient.connected) {
            return;
        }
        int responseCode = billingResult.responseCode;
        // Success requires code 0 and a non-null list. Code 1 returns to the list, code 7 shows
        // the already-bought text in state 5, and any other failure, including 0 with a null list,
        // shows the connection error with code and debug message in state 4.
        if (responseCode != 0 || purchases == null) {
            if (responseCode == 1) {
                setSubIndex(1);
                return;
            } else if (responseCode == 7) {
                this.message = Game.strings.get("iap_already_bought");
                setSubIndex(5);
                return;
            } else {
                Log2.log("onPurchasesUpdated: " + billingResult.responseCode + ": " + billingResult.debugMessage);
                StringBuilder builder = new StringBuilder().append(Game.strings.get("ERROR_CONNECTION")).append("\n(Error code: ")
                        .append(billingResult.responseCode).append(", error message: ");
                this.message = Helpers.appendAndBuild(billingResult.debugMessage, ")", builder);
                setSubIndex(4);
                return;
            }
        } else {
            for (PurchaseRecord purchase : purchases) {
                BillingHelper checkout = this.billingClient;
                // Each purchase gets its own callback, holding this screen and the record, which
                // is passed to acknowledge.
                Strings br = new Strings(27, this, purchase);
                JSONObject json = purchase.json;
                // Only completed (state 4 is pending) and not yet acknowledged purchases are acknowledged
                if (json.optInt("purchaseState", 1) != 4 && !json.optBoolean("acknowledged", true)) {
                    // The token comes from "token" when that key is present, otherwise from
                    // "purchaseToken".
                    String token = json.optString("token", json.optString("purchaseToken"));
                    if (token == null) {
                        ExceptionThrower.throwIllegalArgumentMessage("Purchase token must be set");
                        return;
                    }
                    TextMatcher params = new TextMatcher(0);
                    params.label = token;
                    ((BillingConnection) checkout.connection).acknowledge(params, br);
                }
            }
            return;
        }
    }

    /**
     * For every product whose id appears among the purchase's ids, sets screen.productId and the
     * message that the message states show.
     */
    public static void applyPurchases(PurchaseScreen screen, PurchaseRecord purchase) {
        GameScene host = screen.host;
        Strings strings = Game.strings;
        // Products are scanned from last to first, and the break ends only the inner loop, so with
        // several matches the lowest-index product's text is the one kept.
        for (int i = screen.products.items.size() - 1; i >= 0; --i) {
            ProductInfo skuDetails = (ProductInfo) screen.products.get(i);
            ArrayList list = purchase.getProductIds();
            int size2 = list.size();

            for (int k = 0; k < size2; ++k) {
                String ownedSku = (String) list.get(k);
                if (skuDetails.productId.equals(ownedSku)) {
                    String title = skuDetails.title;
                    // Here the title is cut at the first '(' rather than the last: "Gold (A) (B)"
                    // becomes "Gold".
                    int index = title.indexOf("(");
                    if (index != -1) {
                        title = title.substring(0, index - 1);
                    }

                    screen.productId = ownedSku;
                    if (screen.purchased == null || !screen.purchased[i]) {
                        // $s in the bought text becomes the quoted title, and host.setPurchase
                        // records the id.
                        screen.message = strings.get("iap_bought").replace("$s", "\"" + title + "\"");
                        host.setPurchase(screen.productId);
                    } else {
                        screen.message = strings.get("thank_you");
                        String key = null;
                        // Multipliers for the $n, $o and $p placeholders of the thank-you text
                        int nFactor = 0;
                        int oFactor = 0;
                        int pFactor = 0;
                        // endsWith keeps each suffix exact, so _donation_high does not also match
                        // the high5k, high10k or high30k ids.
                        if (screen.productId.endsWith("_donation_low")) {
                            key = "donation_coffee_purchased";
                            nFactor = 2;
                            oFactor = 3;
                        } else if (screen.productId.endsWith("_donation_middle")) {
                            key = "donation_tea_purchased";
                            nFactor = 2;
                            oFactor = 4;
                        } else if (screen.productId.endsWith("_donation_high")) {
                            key = "donation_gyokuro_purchased";
                            nFactor = 4;
                        } else if (screen.productId.endsWith("_donation_high5k")) {
                            key = "donation_energy_drink_purchased";
                            nFactor = 3;
                            oFactor = 4;
                        } else if (screen.productId.endsWith("_donation_high10k")) {
                            key = "donation_mysterious_medicine_purchased";
                        } else if (screen.productId.endsWith("_donation_high30k")) {
                            key = "donation_rocket_purchased";
                            nFactor = 3;
                            oFactor = 4;
                            pFactor = 3;
                        }

                        if (key != null) {
                            screen.message = screen.message + "\n\n" + strings.get(key);
                            // The counter stored under key + "_total" goes up by one, and each
                            // placeholder becomes its factor times the new count. A third middle
                            // donation (total 3) turns $n into 6, $o into 12 and $p into 0.
                            int total = host.getInt(0, key.concat("_total")) + 1;
                            screen.message = TextUtil.replaceNumber("", pFactor * total,
                                    TextUtil.replaceNumber("", oFactor * total,
                                            TextUtil.replaceNumber("", nFactor * total, screen.message, "$n"), "$o"), "$p");
                            // The counter is saved and committed after the message is built, so
                            // the text counts this purchase.
                            host.saveInt(total, key.concat("_total"));
                            host.commitSettings();
                        }
                    }

                    break;
                }
            }
        }

    }
}
