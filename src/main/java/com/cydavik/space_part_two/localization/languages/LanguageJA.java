package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.b_2;

/**
 * Japanese text table for the Translatable interface. Each entry pairs an English phrase with its
 * Japanese text. All entries are added in buildTranslations, which must run before translate can
 * return any of them.
 */
public class LanguageJA implements Translatable {
    /**
     * This field is per instance, not static. Each LanguageJA holds its own table, and the guard
     * in buildTranslations checks only this instance's table.
     */
    b_2<String, String> languageMap = new b_2<>();

    /**
     * The whole table is filled in one pass, behind the guard below. Because of that guard, adding
     * entries on a later call has no effect once l is above zero. New pairs belong in this
     * method's first run.
     */
    @Override
    public void buildTranslations() {
        // translations are only built once
        if (languageMap.l > 0) return;

        // In every k call the English phrase comes first and the Japanese text second. The English
        // argument is passed exactly as written, including punctuation, spacing and \n. Changing a
        // single character changes what is passed.
        languageMap.k("Something went wrong. Please try again later.",
                "エラーが発生しました。後でもう一度やり直してください。");

        languageMap.k("Something went wrong\ntry again in a few seconds",
                "エラーが発生しました\n数秒後にもう一度お試しください");

        languageMap.k("Something went wrong\nmaybe no internet connection?",
                "インターネットに接続していない可能性があります。");

        languageMap.k("Something went wrong. Try restarting the app and try again.",
                "エラーが発生しました。アプリを再起動して、もう一度お試しください。");

        languageMap.k("! No score submitted due to refill !",
                "!補充のためスコアが提出されていません!");

        languageMap.k("Select a planet to fill the population to the maximum",
                "人口を最大まで満たす惑星を選択してください");
        languageMap.k("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.",
                "船を解放する前に、辛抱してください\n地球の人口が多いほど、成長が速くなることに注意してください。");

        // Line breaks in the Japanese text sit where they suit the Japanese sentence. They do not
        // follow the \n positions in the English phrase, so the two strings may break in different
        // places.
        languageMap.k("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.",
                "中央の惑星をダブルクリックしてアップグレードしてください!惑星は\n最大人口の半分に達するとアップグレードできます。");

        languageMap.k("MATCH IS STILL GOING\nExit match?",
                "マッチはまだ進行中です\nマッチを終了しますか?");

        languageMap.k("OUT OF FILLS :(\nYou will get a new fill in:",
                "OUT OF FILLS :(\n新しいフィルインを取得します:");

        languageMap.k("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.",
                "覚えておいてください: 人口が最大に達するのを待つことで、このゲームで優位に立つことができます\nあまり速く攻撃しないでください。");

        languageMap.k("(Available once per day)",
                "(1日1回利用可能)");

        languageMap.k("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.",
                "それでおしまい！最初の戦闘は画面をクリック！地球の人口が多いほど\n成長が速くなることに注意してください。");

        languageMap.k("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.",
                "それでおしまい！画面をクリックして終了します。地球の人口が多いほど\n成長が速くなることに注意してください。");

        languageMap.k("YOU HAVE LOST\nBetter luck next time",
                "YOU HAVE LOST\n次回は幸運を祈ります");

        languageMap.k(" YOU HAVE WON!\nGood job",
                "あなたは勝った\nよくできた");

        languageMap.k("\nWaiting for player to join.\n",
                "\nプレイヤーの参加を待っています。\n");

        languageMap.k("Refills left: ",
                "リフィルの残量: ");

        languageMap.k("Fill is only available for empty planets or planets without defence towers.",
                "Fill は、空の惑星または防御タワーのない惑星でのみ使用できます。");

        languageMap.k(" - LOCKED",
                " - ロックされています");

        languageMap.k("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?",
                "このレベルが気に入らないのですか?");

        languageMap.k("Are you sure you want to skip the tutorial?",
                "チュートリアルをスキップしてもよろしいですか?");

        languageMap.k("ASTEROID",
                "小惑星");

        languageMap.k("BEST RATED",
                "最高評価");

        languageMap.k("CREATE A NEW LEVEL",
                "新しいレベルを作成");

        languageMap.k("CREATOR A-Z",
                "クリエイターA-Z");

        languageMap.k("CREATOR Z-A",
                "クリエイターZ-A");

        // The leading and trailing spaces are part of both strings. The Japanese text keeps the
        // same padding as the English phrase.
        languageMap.k("      Delete this item?  ",
                "      このアイテムを削除しますか?  ");

        languageMap.k("Delete this level? Can't be undone.",
                "このレベルを削除しますか?元に戻すことはできません。");

        languageMap.k("Drag your finger across all the planets to attack the empty planet.",
                "空の惑星を攻撃するには、すべての惑星を指でドラッグします。");

        languageMap.k("Drag your finger from the green planet to the gray planet to attack.",
                "緑の惑星から灰色の惑星に指をドラッグして攻撃します。");

        languageMap.k("EDIT",
                "編集");

        languageMap.k("EDITOR",
                "編集者");

        languageMap.k("Enter public ip of your opponent",
                "対戦相手の公開IPを入力");

        languageMap.k("ERROR. PLEASE TRY AGAIN.",
                "エラー。もう一度お試しください。");

        languageMap.k("Error:",
                "エラー：");

        languageMap.k("EXIT",
                "出口");

        languageMap.k("GALAXIES",
                "銀河");

        languageMap.k("Galaxy has been unlocked. Thank you for supporting the game.",
                "ギャラクシーが解禁されました。ゲームをサポートしていただきありがとうございます。");

        languageMap.k("GALAXY SELECT",
                "ギャラクシーセレクト");

        languageMap.k("Good job! Lets proceed.",
                "よくできた！先に進みましょう。");

        languageMap.k("Great! ... One last thing.",
                "すごい！ ... 最後に一つだけ。");

        languageMap.k("Great! Let's move on!",
                "すごい！次へ移りましょう！");

        languageMap.k("Hold on...",
                "持続する...");

        languageMap.k("HOST NEW GAME",
                "新しいゲームをホスト");

        languageMap.k("JOIN",
                "加入");

        languageMap.k("JOIN IP",
                "IPに参加");

        languageMap.k("LANGUAGE",
                "言語");

        languageMap.k("LEAVE THE GAME?",
                "ゲームを終了しますか？");

        languageMap.k("LEVEL COMPLETE!",
                "レベルコンプリート！");

        languageMap.k("Level published failed! Please try again later.",
                "レベルの公開に失敗しました!後でもう一度やり直してください。");

        languageMap.k("Level successfully published! You can view it in online levels section.",
                "レベルが正常に公開されました!オンライン レベル セクションで表示できます。");

        languageMap.k("LIGHTS",
                "ライト");

        languageMap.k("loading...",
                "読み込んでいます...");

        languageMap.k("Looking for local hosts",
                "ローカルホストを探しています");

        languageMap.k("MORE GALAXIES COMING SOON!",
                "より多くの銀河が近日登場！");

        languageMap.k("MULTIPLAYER",
                "マルチプレイヤー");

        languageMap.k("MUSIC",
                "音楽");

        languageMap.k("My best time:",
                "私のベストタイム:");

        languageMap.k("My public ip: (loading...)",
                "私のパブリック IP: (読み込んでいます...)");

        languageMap.k("My public ip: ",
                "私の公開IP:");

        languageMap.k("My rank ( ",
                "私のランク（");

        languageMap.k("NEWEST",
                "最新");

        languageMap.k("No time.",
                "時間がない。");

        languageMap.k("Notice that the more population the planet has the faster it grows.",
                "地球の人口が多いほど、成長が速くなることに注意してください。");

        languageMap.k("OLDEST",
                "最も古い");

        languageMap.k("ONLINE",
                "オンライン");

        languageMap.k("ORBIT",
                "軌道");

        // This full phrase and the fragments below follow one pattern. "PAGE " maps to "ページ " and
        // " OF " maps to "/". Joining "ページ " + "1" + "/" + "25" gives "ページ 1/25", which matches
        // this entry's Japanese text apart from the colon.
        languageMap.k("PAGE 1 OF 25:",
                "ページ 1/25:");

        languageMap.k("PAGE ",
                "ページ ");

        // The Japanese side has no spaces around the slash. That keeps the page count compact, as
        // in "1/25".
        languageMap.k(" OF ",
                "/");

        languageMap.k("PAUSED",
                "一時停止");

        languageMap.k("PICK A USERNAME:",
                "ユーザー名を選択:");

        languageMap.k("PLANET",
                "星");

        languageMap.k("Planets can be upgraded once they reach half of their maximum population.",
                "惑星は、最大人口の半分に達するとアップグレードできます。");

        languageMap.k("PLAY",
                "遊ぶ");

        languageMap.k("PLAY THIS LEVEL!",
                "このレベルでプレイ！");

        languageMap.k("PUBLISH",
                "公開");

        languageMap.k("Purchases restored",
                "購入が復元されました");

        languageMap.k("RATE THIS LEVEL:",
                "このレベルを評価してください:");

        languageMap.k("Rating:",
                "評価:");

        languageMap.k("RESTORE PURCHASES",
                "購入を復元");

        languageMap.k("SAVE",
                "保存");

        languageMap.k("Save before exit?",
                "終了する前に保存しますか?");

        languageMap.k("Save level?",
                "レベルを保存しますか？");

        languageMap.k("SETTINGS",
                "設定");

        languageMap.k("SHOWING BEST RATED FIRST",
                "最高の評価を最初に表示");

        languageMap.k("SHOWING CREATORS FROM A to Z",
                "AからZまでのクリエイターを表示");

        languageMap.k("SHOWING CREATORS FROM Z to A",
                "Z から A までのクリエーターを表示");

        languageMap.k("SHOWING NEWEST FIRST",
                "最新のものを最初に表示");

        languageMap.k("SHOWING NEWEST FIRST:",
                "最新のものを最初に表示:");

        languageMap.k("SHOWING OLDEST FIRST",
                "古いものから順に表示");

        languageMap.k("SHOWING WORST RATED FIRST",
                "最低評価を最初に表示");

        languageMap.k("Something went wrong while publishing this level. Please try again later.",
                "このレベルの公開中に問題が発生しました。後でもう一度やり直してください。");

        languageMap.k("SORT BY:",
                "並び替え：");

        languageMap.k("SOUND",
                "音");

        languageMap.k("SUN",
                "太陽");

        languageMap.k("SYSTEM ",
                "システム");

        languageMap.k("SYSTEM CREATION",
                "システムの作成");

        languageMap.k("This galaxy is locked. In app purchase will be required to unlock. Proceed?",
                "この銀河はロックされています。ロックを解除するにはアプリ内購入が必要です。続行？");

        languageMap.k("This is a short tutorial",
                "これは短いチュートリアルです");

        languageMap.k("This will open tutorial. Continue?",
                "これにより、チュートリアルが開きます。継続する？");

        languageMap.k("TOP 3 PLAYERS:",
                "トップ 3 プレーヤー:");

        languageMap.k("Total ratings:",
                "総合評価:");

        languageMap.k("TUTORIAL",
                "チュートリアル");

        languageMap.k("Unable to publish: level has to contain at least one enemy planet and at least one green planet.",
                "公開できません: レベルには少なくとも 1 つの敵惑星と少なくとも 1 つの緑の惑星が含まれている必要があります。");

        languageMap.k("USER CREATED LEVELS",
                "ユーザー作成レベル");

        languageMap.k("Want more fills?",
                "もっと塗りつぶしたいですか？");

        languageMap.k("Welcome back to the tutorial!",
                "チュートリアルへようこそ！");

        languageMap.k("WORST RATED",
                "最低評価");

        languageMap.k("You are in control of the green planet.",
                "あなたは緑の惑星を支配しています。");

        languageMap.k("You can also use multiple planets to attack.",
                "複数の惑星を使って攻撃することもできます。");

        languageMap.k("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?",
                "このレベルの公開済みバージョンがあります。同じレベルを再発行することはできません。このレベルを複製しますか?");

        languageMap.k("YOU HAVE LOST THE BATTLE",
                "あなたは戦いに負けました");

        languageMap.k("Your best time:",
                "ベストタイム:");

        languageMap.k("Your time:",
                "あなたの時間：");

        languageMap.k("YOU DIDN'T LIKE THIS LEVEL",
                "あなたはこのレベルが好きではありませんでした");

        languageMap.k("Now. Please close this window and open it again.",
                "今。このウィンドウを閉じて、もう一度開いてください。");

        languageMap.k("Feature not available without internet.",
                "インターネットなしでは利用できない機能。");

        languageMap.k("Error.",
                "エラー。");

        languageMap.k("No time.",
                "時間がない。");

        languageMap.k("No rank.",
                "ランクなし。");

        languageMap.k("NEW BEST SCORE!",
                "新しいベストスコア！");

        languageMap.k("YOU LIKED THIS LEVEL",
                "このレベルが気に入りました");

        // "LEVEL " and " COMPLETE!" are fragments. Joining their Japanese texts around a number,
        // "レベル " + "3" + "完了！", gives "レベル 3完了！". The second Japanese fragment has no leading
        // space.
        languageMap.k("LEVEL ",
                "レベル ");

        languageMap.k(" COMPLETE!",
                "完了！");

    }

    @Override
    public String translate(String key) {
        // Looks the key up with g on this instance's table. The key must be the same English
        // phrase used as the first argument in buildTranslations.
        return languageMap.g(key);
    }

}
