package game;

public final class DelayedFetchTask extends GameBase
{
    private TaskEntry indexTable;

    public int index;

    public static boolean cooldown;

    public static long timestamp;

    public final void initialize()
    {
        super.initialize();

        indexTable = GameState.getEntry( 1 );

        if ( indexTable != null )
        {
            index = indexTable.index;

            mapId = indexTable.mapId;

            // Keep the current zone when already standing on the target map
            if ( CurrentMap.id == indexTable.mapId && CurrentMap.zone % 5 == 0 )
            {
                zoneId = CurrentMap.zone;
                return;
            }
        }

        zoneId = 5;

        cooldown = false;
    }

    public final void resume()
    {
        indexTable = GameState.getEntry( 1 );

        super.resume();
    }

    public final void update()
    {
        if ( mapId < 0 )
        {
            Controller controller = Controller.instance;
            Controller.finish();
        }
        else if ( GameBase.isReady() )
        {
            boolean occupied;

            if
            (
                    GameState.enabled
                            && CurrentMap.id == mapId
                            && CurrentMap.zone == zoneId
                            && GameState.getPlayer().bag != null
                            && GameState.getPlayer().bag.count < GameState.getPlayer().bag.capacity / 20
            )
            {
                occupied = false;

                for ( int i = 0; i < Zone.entities.size(); i++ )
                {
                    Entity entity = ( Entity ) Zone.entities.elementAt( i );

                    if ( entity.character != null && entity.character.hp > 0 )
                    {
                        occupied = true;
                        break;
                    }
                }
            }
            else
            {
                occupied = false;
            }

            if ( !occupied )
            {
                long delay;

                Controller.schedule( delay = 100L * Controller.interval / 10L );
                GameBase.setPaused( true );
                Controller.schedule( delay );
                return;
            }
        }
        else if ( CurrentMap.id == mapId && CurrentMap.zone == zoneId )
        {
            if ( indexTable != null && indexTable.progress >= indexTable.target )
            {
                Zone.announce( decode( "" ) );

                Controller controller = Controller.instance;
                Controller.finish();
                return;
            }

            boolean waiting;

            if ( GameState.getPlayer().name.equals( Controller.ownerName ) )
            {
                if
                (
                        GameState.getPlayer().bag != null
                                && GameState.getPlayer().bag.count < GameState.getPlayer().bag.capacity / 10
                )
                {
                    if ( !AlertTimer.isRunning() )
                    {
                        Screen.getInstance().showMessage( decode( "" ) );

                        AlertTimer.start( 200000L );

                        Screen.getInstance().showMessage( decode( "" ) );
                    }

                    waiting = false;
                }
                else
                {
                    waiting = false;
                }
            }
            else
            {
                // The cooldown expires two minutes after the timestamp was set
                if ( cooldown && System.currentTimeMillis() - timestamp > 120000L )
                {
                    cooldown = false;
                }

                waiting = cooldown;
            }

            if ( !waiting )
            {
                sendCommand( index, 8 );
            }

            if ( GameState.getPlayer().mp < GameState.getPlayer().maxMp * GameState.mpPercent / 100 )
            {
                GameState.getPlayer().useItem( 17 );
            }

            if ( GameState.getPlayer().hp < GameState.getPlayer().maxHp * GameState.hpPercent / 100 )
            {
                int time = ( int )( System.currentTimeMillis() / 1000L );

                for ( int i = 0; i < GameState.getPlayer().effects.size(); i++ )
                {
                    Effect effect = ( Effect ) GameState.getPlayer().effects.elementAt( i );

                    // Effect 21 with at least two seconds left means no item is needed yet
                    if ( effect.template.id == 21 && effect.duration - ( time - effect.startTime ) >= 2 )
                    {
                        return;
                    }
                }

                GameState.getPlayer().useItem( 16 );

                return;
            }
        }
        else
        {
            moveTo( mapId, zoneId, targetX, targetY );
        }
    }

    public final void configure(int scrollId, int pageId)
    {
        super.initialize();

        indexTable = null;

        index = pageId;

        mapId = scrollId;

        if ( CurrentMap.id == scrollId && CurrentMap.zone % 5 == 0 )
        {
            zoneId = CurrentMap.zone;
        }
        else
        {
            zoneId = 5;
        }
    }

    // XOR-decodes an embedded string
    private static String decode(String a)
    {
        char[] b = a.toCharArray();

        for ( int i = 0; i < b.length; i++ )
        {
            b[i] ^= 82 + ( i * 7 );
        }

        return new String( b );
    }

    public static void init()
    {
    }

    public static void resetCooldown()
    {
        cooldown = false;
        timestamp = 0L;
    }

    public final String toString()
    {
        return decode( "" );
    }

    public static void clears()
    {
        cooldown = false;
        timestamp = 0L;
    }

    static
    {
        Static.regClass( 66 );
        cinitclone();
    }

    public static void cinitclone()
    {
        Zone.setup( 50 );
        init();
    }
}
