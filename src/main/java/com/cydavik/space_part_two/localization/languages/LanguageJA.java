/*
 * Holds a fixed English-to-Japanese phrase table and answers lookups from it through the two
 * Translatable methods. buildTranslations fills the single ArrayMap field, and translate reads
 * that same field. So translate returns null until buildTranslations has run on the same instance.
 * Keys are English strings matched exactly, whitespace and line breaks included, and the values
 * are the Japanese text handed back.
 */
package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.ArrayMap;

/**
 * Each instance owns its own table, so building translations on one LanguageJA leaves any other
 * instance empty until it is built too.
 */
public class LanguageJA implements Translatable {
    /**
     * ArrayMap keeps keys and values in parallel arrays in insertion order, and get scans the keys
     * linearly with equals, so lookup cost grows with the number of entries. A put whose key is
     * already present overwrites that entry's value rather than adding a second one, so size
     * counts distinct keys.
     */
    ArrayMap<String, String> languageMap = new ArrayMap<>();

    /**
     * The whole table is filled in one pass, behind the guard below. Because of that guard, adding
     * entries on a later call has no effect once size is above zero. New pairs belong in this
     * method's first run.
     */
    @Override
    public void buildTranslations() {
        // translations are only built once
        if (languageMap.size > 0) return;

        // In every put call the English phrase comes first and the Japanese text second. The English
        // argument is passed exactly as written, including punctuation, spacing and \n. Changing a
        // single character changes what is passed.
        languageMap.put("Something went wrong. Please try again later.",
                "エラーが発生しました。後でもう一度やり直してください。");

        // A \n inside a key makes it a different string from the same words joined by a space or
        // period, so this entry and the one above are unrelated lookups.
        languageMap.put("Something went wrong\ntry again in a few seconds",
                "エラーが発生しました\n数秒後にもう一度お試しください");

        // The key spans two lines but the value is a single line; translate returns the value as
        // stored, so its shape need not follow the key's.
        languageMap.put("Something went wrong\nmaybe no internet connection?",
                "インターネットに接続していない可能性があります。");

        languageMap.put("Something went wrong. Try restarting the app and try again.",
                "エラーが発生しました。アプリを再起動して、もう一度お試しください。");

        languageMap.put("! No score submitted due to refill !",
                "!補充のためスコアが提出されていません!");

        languageMap.put("Select a planet to fill the population to the maximum",
                "人口を最大まで満たす惑星を選択してください");
        // The sentence after \n also exists as a key of its own further down; a lookup of the
        // combined text matches only this entry, never the shorter one.
        languageMap.put("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.",
                "船を解放する前に、辛抱してください\n地球の人口が多いほど、成長が速くなることに注意してください。");

        // The \n sits at a different point in the value than in the key; the Japanese text sets
        // its own line break.
        languageMap.put("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.",
                "中央の惑星をダブルクリックしてアップグレードしてください!惑星は\n最大人口の半分に達するとアップグレードできます。");

        languageMap.put("MATCH IS STILL GOING\nExit match?",
                "マッチはまだ進行中です\nマッチを終了しますか?");

        languageMap.put("OUT OF FILLS :(\nYou will get a new fill in:",
                "OUT OF FILLS :(\n新しいフィルインを取得します:");

        languageMap.put("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.",
                "覚えておいてください: 人口が最大に達するのを待つことで、このゲームで優位に立つことができます\nあまり速く攻撃しないでください。");

        languageMap.put("(Available once per day)",
                "(1日1回利用可能)");

        languageMap.put("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.",
                "それでおしまい！最初の戦闘は画面をクリック！地球の人口が多いほど\n成長が速くなることに注意してください。");

        languageMap.put("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.",
                "それでおしまい！画面をクリックして終了します。地球の人口が多いほど\n成長が速くなることに注意してください。");

        languageMap.put("YOU HAVE LOST\nBetter luck next time",
                "YOU HAVE LOST\n次回は幸運を祈ります");

        // The leading space belongs to the key, so "YOU HAVE WON!\nGood job" without it finds no
        // entry and translate returns null.
        languageMap.put(" YOU HAVE WON!\nGood job",
                "あなたは勝った\nよくできた");

        // Both the key and the value start and end with \n, so the blank lines around the text are
        // kept in the translated result.
        languageMap.put("\nWaiting for player to join.\n",
                "\nプレイヤーの参加を待っています。\n");

        // The key and the value both end in a space, so text appended after the translated result
        // keeps its gap.
        languageMap.put("Refills left: ",
                "リフィルの残量: ");

        languageMap.put("Fill is only available for empty planets or planets without defence towers.",
                "Fill は、空の惑星または防御タワーのない惑星でのみ使用できます。");

        languageMap.put(" - LOCKED",
                " - ロックされています");

        languageMap.put("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?",
                "このレベルが気に入らないのですか?");

        languageMap.put("Are you sure you want to skip the tutorial?",
                "チュートリアルをスキップしてもよろしいですか?");

        languageMap.put("ASTEROID",
                "小惑星");

        languageMap.put("BEST RATED",
                "最高評価");

        languageMap.put("CREATE A NEW LEVEL",
                "新しいレベルを作成");

        languageMap.put("CREATOR A-Z",
                "クリエイターA-Z");

        languageMap.put("CREATOR Z-A",
                "クリエイターZ-A");

        // The six leading and two trailing spaces are part of the key and are kept in the value,
        // so a caller must pass them exactly to get a match.
        languageMap.put("      Delete this item?  ",
                "      このアイテムを削除しますか?  ");

        languageMap.put("Delete this level? Can't be undone.",
                "このレベルを削除しますか?元に戻すことはできません。");

        languageMap.put("Drag your finger across all the planets to attack the empty planet.",
                "空の惑星を攻撃するには、すべての惑星を指でドラッグします。");

        languageMap.put("Drag your finger from the green planet to the gray planet to attack.",
                "緑の惑星から灰色の惑星に指をドラッグして攻撃します。");

        languageMap.put("EDIT",
                "編集");

        languageMap.put("EDITOR",
                "編集者");

        languageMap.put("Enter public ip of your opponent",
                "対戦相手の公開IPを入力");

        languageMap.put("ERROR. PLEASE TRY AGAIN.",
                "エラー。もう一度お試しください。");

        languageMap.put("Error:",
                "エラー：");

        languageMap.put("EXIT",
                "出口");

        languageMap.put("GALAXIES",
                "銀河");

        languageMap.put("Galaxy has been unlocked. Thank you for supporting the game.",
                "ギャラクシーが解禁されました。ゲームをサポートしていただきありがとうございます。");

        languageMap.put("GALAXY SELECT",
                "ギャラクシーセレクト");

        languageMap.put("Good job! Lets proceed.",
                "よくできた！先に進みましょう。");

        languageMap.put("Great! ... One last thing.",
                "すごい！ ... 最後に一つだけ。");

        languageMap.put("Great! Let's move on!",
                "すごい！次へ移りましょう！");

        languageMap.put("Hold on...",
                "持続する...");

        languageMap.put("HOST NEW GAME",
                "新しいゲームをホスト");

        languageMap.put("JOIN",
                "加入");

        languageMap.put("JOIN IP",
                "IPに参加");

        languageMap.put("LANGUAGE",
                "言語");

        languageMap.put("LEAVE THE GAME?",
                "ゲームを終了しますか？");

        languageMap.put("LEVEL COMPLETE!",
                "レベルコンプリート！");

        languageMap.put("Level published failed! Please try again later.",
                "レベルの公開に失敗しました!後でもう一度やり直してください。");

        languageMap.put("Level successfully published! You can view it in online levels section.",
                "レベルが正常に公開されました!オンライン レベル セクションで表示できます。");

        languageMap.put("LIGHTS",
                "ライト");

        languageMap.put("loading...",
                "読み込んでいます...");

        languageMap.put("Looking for local hosts",
                "ローカルホストを探しています");

        languageMap.put("MORE GALAXIES COMING SOON!",
                "より多くの銀河が近日登場！");

        languageMap.put("MULTIPLAYER",
                "マルチプレイヤー");

        languageMap.put("MUSIC",
                "音楽");

        languageMap.put("My best time:",
                "私のベストタイム:");

        languageMap.put("My public ip: (loading...)",
                "私のパブリック IP: (読み込んでいます...)");

        // Separate from the "(loading...)" key above: here the key ends in a space, while the
        // stored value ends right after the colon.
        languageMap.put("My public ip: ",
                "私の公開IP:");

        // The key ends with a space after the parenthesis, while the value ends with a full-width
        // parenthesis and no space.
        languageMap.put("My rank ( ",
                "私のランク（");

        languageMap.put("NEWEST",
                "最新");

        // First insertion of "No time."; a later put with the same key is matched against this
        // entry.
        languageMap.put("No time.",
                "時間がない。");

        languageMap.put("Notice that the more population the planet has the faster it grows.",
                "地球の人口が多いほど、成長が速くなることに注意してください。");

        languageMap.put("OLDEST",
                "最も古い");

        languageMap.put("ONLINE",
                "オンライン");

        languageMap.put("ORBIT",
                "軌道");

        // Only this exact page text is a full key; "PAGE 2 OF 25:" matches nothing, since get
        // compares whole strings.
        languageMap.put("PAGE 1 OF 25:",
                "ページ 1/25:");

        // This fragment and " OF " below are keys of their own: translate("PAGE ") gives "ページ "
        // and translate(" OF ") gives "/", spaces included.
        languageMap.put("PAGE ",
                "ページ ");

        languageMap.put(" OF ",
                "/");

        languageMap.put("PAUSED",
                "一時停止");

        languageMap.put("PICK A USERNAME:",
                "ユーザー名を選択:");

        languageMap.put("PLANET",
                "星");

        // Also appears as the second line of the upgrade hint key above; each is a separate
        // lookup.
        languageMap.put("Planets can be upgraded once they reach half of their maximum population.",
                "惑星は、最大人口の半分に達するとアップグレードできます。");

        languageMap.put("PLAY",
                "遊ぶ");

        languageMap.put("PLAY THIS LEVEL!",
                "このレベルでプレイ！");

        languageMap.put("PUBLISH",
                "公開");

        languageMap.put("Purchases restored",
                "購入が復元されました");

        languageMap.put("RATE THIS LEVEL:",
                "このレベルを評価してください:");

        languageMap.put("Rating:",
                "評価:");

        languageMap.put("RESTORE PURCHASES",
                "購入を復元");

        languageMap.put("SAVE",
                "保存");

        languageMap.put("Save before exit?",
                "終了する前に保存しますか?");

        languageMap.put("Save level?",
                "レベルを保存しますか？");

        languageMap.put("SETTINGS",
                "設定");

        languageMap.put("SHOWING BEST RATED FIRST",
                "最高の評価を最初に表示");

        languageMap.put("SHOWING CREATORS FROM A to Z",
                "AからZまでのクリエイターを表示");

        languageMap.put("SHOWING CREATORS FROM Z to A",
                "Z から A までのクリエーターを表示");

        languageMap.put("SHOWING NEWEST FIRST",
                "最新のものを最初に表示");

        // Differs from the previous key only by the trailing colon, so both keys are stored and
        // each must be passed exactly.
        languageMap.put("SHOWING NEWEST FIRST:",
                "最新のものを最初に表示:");

        languageMap.put("SHOWING OLDEST FIRST",
                "古いものから順に表示");

        languageMap.put("SHOWING WORST RATED FIRST",
                "最低評価を最初に表示");

        languageMap.put("Something went wrong while publishing this level. Please try again later.",
                "このレベルの公開中に問題が発生しました。後でもう一度やり直してください。");

        languageMap.put("SORT BY:",
                "並び替え：");

        languageMap.put("SOUND",
                "音");

        languageMap.put("SUN",
                "太陽");

        // The trailing space makes this key distinct from "SYSTEM CREATION" and from "SYSTEM"
        // without a space; the value has no trailing space.
        languageMap.put("SYSTEM ",
                "システム");

        languageMap.put("SYSTEM CREATION",
                "システムの作成");

        languageMap.put("This galaxy is locked. In app purchase will be required to unlock. Proceed?",
                "この銀河はロックされています。ロックを解除するにはアプリ内購入が必要です。続行？");

        languageMap.put("This is a short tutorial",
                "これは短いチュートリアルです");

        languageMap.put("This will open tutorial. Continue?",
                "これにより、チュートリアルが開きます。継続する？");

        languageMap.put("TOP 3 PLAYERS:",
                "トップ 3 プレーヤー:");

        languageMap.put("Total ratings:",
                "総合評価:");

        languageMap.put("TUTORIAL",
                "チュートリアル");

        languageMap.put("Unable to publish: level has to contain at least one enemy planet and at least one green planet.",
                "公開できません: レベルには少なくとも 1 つの敵惑星と少なくとも 1 つの緑の惑星が含まれている必要があります。");

        languageMap.put("USER CREATED LEVELS",
                "ユーザー作成レベル");

        languageMap.put("Want more fills?",
                "もっと塗りつぶしたいですか？");

        languageMap.put("Welcome back to the tutorial!",
                "チュートリアルへようこそ！");

        languageMap.put("WORST RATED",
                "最低評価");

        languageMap.put("You are in control of the green planet.",
                "あなたは緑の惑星を支配しています。");

        languageMap.put("You can also use multiple planets to attack.",
                "複数の惑星を使って攻撃することもできます。");

        languageMap.put("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?",
                "このレベルの公開済みバージョンがあります。同じレベルを再発行することはできません。このレベルを複製しますか?");

        languageMap.put("YOU HAVE LOST THE BATTLE",
                "あなたは戦いに負けました");

        languageMap.put("Your best time:",
                "ベストタイム:");

        languageMap.put("Your time:",
                "あなたの時間：");

        languageMap.put("YOU DIDN'T LIKE THIS LEVEL",
                "あなたはこのレベルが好きではありませんでした");

        languageMap.put("Now. Please close this window and open it again.",
                "今。このウィンドウを閉じて、もう一度開いてください。");

        languageMap.put("Feature not available without internet.",
                "インターネットなしでは利用できない機能。");

        languageMap.put("Error.",
                "エラー。");

        // "No time." was already put earlier, so this put finds that key and replaces its value
        // with identical text; size does not grow and lookups return the same string.
        languageMap.put("No time.",
                "時間がない。");

        languageMap.put("No rank.",
                "ランクなし。");

        languageMap.put("NEW BEST SCORE!",
                "新しいベストスコア！");

        languageMap.put("YOU LIKED THIS LEVEL",
                "このレベルが気に入りました");

        // "LEVEL " and " COMPLETE!" are keys separate from "LEVEL COMPLETE!": translate("LEVEL ")
        // gives "レベル " and translate(" COMPLETE!") gives "完了！".
        languageMap.put("LEVEL ",
                "レベル ");

        languageMap.put(" COMPLETE!",
                "完了！");

    }

    /**
     * Returns null when no stored key equals the argument, which holds for every call made before
     * buildTranslations. The comparison is case-sensitive, so translate("Exit") gives null while
     * translate("EXIT") gives "出口".
     */
    @Override
    public String translate(String key) {
        // Looks the key up with get on this instance's table. The key must be the same English
        // phrase used as the first argument in buildTranslations.
        return languageMap.get(key);
    }

}
