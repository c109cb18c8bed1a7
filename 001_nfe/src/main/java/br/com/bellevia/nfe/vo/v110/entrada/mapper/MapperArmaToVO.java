/*
 * Converts a TNFe Arma binding element into an ArmaVO by copying descr, nCano, nSerie and tpArma
 * one to one. The class is a static-only utility: the private constructor blocks instantiation.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.ArmaVO;

import org.apache.log4j.Logger;

public final class MapperArmaToVO
{
   private static Logger logger = Logger.getLogger(MapperArmaToVO.class.getName());

   private MapperArmaToVO ()
   {

   }

   public static ArmaVO mapperArmaToVO ( TNFe.InfNFe.Det.Prod.Arma arma ) throws MapperExportacaoException
   {
	   try
      {
         // A null input yields null rather than an empty VO, so callers must null-check the
         // result.
         if ( arma == null )
         { return null; }

         ArmaVO vo = new ArmaVO();

         vo.setDescr( arma.getDescr() );
         vo.setnCano( arma.getNCano() );
         vo.setnSerie( arma.getNSerie() );
         vo.setTpArma( arma.getTpArma() );

         return vo;
      } catch ( Exception e )
      {
         // Any failure while copying is logged and rethrown as MapperExportacaoException with the
         // cause kept, so callers deal with one checked exception type.
         MapperArmaToVO.logger.error( ParserUtil.msgErroParser("ARMA"), e);
         throw new MapperExportacaoException( ParserUtil.msgErroParser("ARMA"), e);

      }
   }
}
